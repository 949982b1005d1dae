/*
 * Application entry that publishes itself in a static field and then starts Koin with the
 * repository modules, the view-model declarations and the core definitions.
 */
package com.jp.camera.shinecolor

import android.app.Application
import app.di.viewmodel.ViewModelModule
import app.di.viewmodel.repositoryModules
import com.example.app.core.di.ModuleDefinitionLambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class SYApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // The utilities read their context from here.
        app = this
        startKoin {
            androidContext(this@SYApplication)
            modules(repositoryModules + module(moduleDeclaration = ViewModelModule) + module { ModuleDefinitionLambda(this) })
        }
    }

    companion object {
        /**
         * lateinit, so reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: SYApplication
    }
}
