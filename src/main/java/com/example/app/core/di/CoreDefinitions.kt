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
val SingleDefinitionOne: Scope.(DefinitionParameters) -> FileCompressor = { FileCompressor() }

val SingleDefinitionTwo: Scope.(DefinitionParameters) -> ModuleDefinitionSource = { ModuleDefinitionSource() }

val SingleDefinitionThree: Scope.(DefinitionParameters) -> ModuleDefinition = { ModuleDefinition() }

val SingleDefinitionFour: Scope.(DefinitionParameters) -> FileCompressorRepository = { FileCompressorRepository() }

val SingleDefinitionFive: Scope.(DefinitionParameters) -> DefinitionBuilder = { DefinitionBuilder() }

val SpecRegistryListMapper: Scope.(DefinitionParameters) -> FileCallback = { FileCallback() }
