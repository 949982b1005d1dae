package app.di.viewmodel

import app.di.file.CompressionService
import app.di.file.FeedbackRepository
import app.di.file.core.FileCompressor
import app.di.file.core.HsRepository
import org.koin.dsl.module

// Singletons built on top of the shared FileCompressor
private val repositoryModule = module {
    single { FeedbackRepository(get()) }
    single { HsRepository(get()) }
    single { CompressionService(get()) }
}

private val clientModule = module {
    single { FileCompressor() }
}

/**
 * Load these together, since get() in repositoryModule resolves definitions from any loaded module.
 */
val repositoryModules = listOf(
    repositoryModule,
    clientModule
)
