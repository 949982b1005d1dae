package com.example.app.core.di

import com.example.app.core.data.DefinitionBuilder
import com.example.app.core.data.FileCallback
import com.example.app.core.data.FileCompressorRepository
import com.example.app.core.data.ModuleDefinition
import com.example.app.core.data.source.FileCompressor
import com.example.app.core.data.source.ModuleDefinitionSource
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

// Declares each singleton definition on the module.
val ModuleDefinitionLambda: (Module) -> Unit
    get() = { module ->
        val moduleDef1 = BeanDefinition<Any>(null, null, FileCompressor::class)
        moduleDef1.definition = FileCompressorFactory
        moduleDef1.kind = Kind.Single
        module.declareDefinition(moduleDef1, Options(false, false))

        val moduleDef2 = BeanDefinition<Any>(null, null, FileCompressorRepository::class)
        moduleDef2.definition = FileCompressorRepositoryFactory
        moduleDef2.kind = Kind.Single
        module.declareDefinition(moduleDef2, Options(false, false))

        val moduleDef3 = BeanDefinition<Any>(null, null, FileCallback::class)
        moduleDef3.definition = FileCallbackFactory
        moduleDef3.kind = Kind.Single
        module.declareDefinition(moduleDef3, Options(false, false))

        val moduleDef4 = BeanDefinition<Any>(null, null, DefinitionBuilder::class)
        moduleDef4.definition = DefinitionBuilderFactory
        moduleDef4.kind = Kind.Single
        module.declareDefinition(moduleDef4, Options(false, false))

        val moduleDef5 = BeanDefinition<Any>(null, null, ModuleDefinition::class)
        moduleDef5.definition = ModuleDefinitionFactory
        moduleDef5.kind = Kind.Single
        module.declareDefinition(moduleDef5, Options(false, false))

        val moduleDef6 = BeanDefinition<Any>(null, null, ModuleDefinitionSource::class)
        moduleDef6.definition = ModuleDefinitionSourceFactory
        moduleDef6.kind = Kind.Single
        module.declareDefinition(moduleDef6, Options(false, false))
    }
