package com.example.app.core.di

import com.example.app.core.data.DefinitionBuilder
import com.example.app.core.data.FileCallback
import com.example.app.core.data.FileCompressorRepository
import com.example.app.core.data.ModuleDefinition
import com.example.app.core.data.source.FileCompressor
import com.example.app.core.data.source.ModuleDefinitionSource
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.DefinitionFactory
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

// Declares each singleton definition on the module.
val ModuleDefinitionLambda: (Module) -> Unit
    get() = { module ->
        val singleOne = SingleDefinitionOne
        val builder1: DefinitionFactory = DefinitionFactory
        val kind1: Kind = Kind.Single
        val moduleDef1 = BeanDefinition<Any>(null, null, FileCompressor::class)
                moduleDef1.definition = singleOne
        moduleDef1.kind = kind1
        module.declareDefinition(moduleDef1, Options(false, false))

        val singleFour = SingleDefinitionFour
        val builder2: DefinitionFactory = DefinitionFactory
        val kind2: Kind = Kind.Single
        val moduleDef2 = BeanDefinition<Any>(null, null, FileCompressorRepository::class)
                moduleDef2.definition = singleFour
        moduleDef2.kind = kind2
        module.declareDefinition(moduleDef2, Options(false, false))

        val specRegistryListMapper = SpecRegistryListMapper
        val builder3: DefinitionFactory = DefinitionFactory
        val kind3: Kind = Kind.Single
        val moduleDef3 = BeanDefinition<Any>(null, null, FileCallback::class)
                moduleDef3.definition = specRegistryListMapper
        moduleDef3.kind = kind3
        module.declareDefinition(moduleDef3, Options(false, false))

        val singleFive = SingleDefinitionFive
        val builder4: DefinitionFactory = DefinitionFactory
        val kind4: Kind = Kind.Single
        val moduleDef4 = BeanDefinition<Any>(null, null, DefinitionBuilder::class)
                moduleDef4.definition = singleFive
        moduleDef4.kind = kind4
        module.declareDefinition(moduleDef4, Options(false, false))

        val singleThree = SingleDefinitionThree
        val builder5: DefinitionFactory = DefinitionFactory
        val kind5: Kind = Kind.Single
        val moduleDef5 = BeanDefinition<Any>(null, null, ModuleDefinition::class)
                moduleDef5.definition = singleThree
        moduleDef5.kind = kind5
        module.declareDefinition(moduleDef5, Options(false, false))

        val singleTwo = SingleDefinitionTwo
        val builder6: DefinitionFactory = DefinitionFactory
        val kind6: Kind = Kind.Single
        val moduleDef6 = BeanDefinition<Any>(null, null, ModuleDefinitionSource::class)
                moduleDef6.definition = singleTwo
        moduleDef6.kind = kind6
        module.declareDefinition(moduleDef6, Options(false, false))
    }
