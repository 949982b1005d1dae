/*
 * Holds six definition lambdas, each typed as a Koin Scope extension that takes
 * DefinitionParameters and calls one core data class's no-argument constructor. None of them reads
 * the scope or the parameters, so every call of a lambda yields a new object. Whether Koin then
 * reuses that object depends on the definition kind it is registered under.
 */
package com.example.app.core.di

import com.example.app.core.data.DefinitionBuilder
import com.example.app.core.data.FileCallback
import com.example.app.core.data.FileCompressorRepository
import com.example.app.core.data.ModuleDefinition
import com.example.app.core.data.source.FileCompressor
import com.example.app.core.data.source.ModuleDefinitionSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition lambdas of the singletons that ModuleDefinitionLambda declares.
val FileCompressorFactory: Scope.(DefinitionParameters) -> FileCompressor = { FileCompressor() }

val ModuleDefinitionSourceFactory: Scope.(DefinitionParameters) -> ModuleDefinitionSource = { ModuleDefinitionSource() }

val ModuleDefinitionFactory: Scope.(DefinitionParameters) -> ModuleDefinition = { ModuleDefinition() }

val FileCompressorRepositoryFactory: Scope.(DefinitionParameters) -> FileCompressorRepository = { FileCompressorRepository() }

val DefinitionBuilderFactory: Scope.(DefinitionParameters) -> DefinitionBuilder = { DefinitionBuilder() }

val FileCallbackFactory: Scope.(DefinitionParameters) -> FileCallback = { FileCallback() }
