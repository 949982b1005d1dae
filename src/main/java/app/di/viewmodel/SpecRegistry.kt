package app.di.viewmodel

import app.di.file.CompressionService
import app.di.file.FileCallback
import app.di.file.core.FileCompressor
import app.di.file.core.SpecRegistry
import org.koin.dsl.module

// Singletons built on top of the shared FileCompressor
private val STRING_SPEC = module {
    single { FileCallback(get()) }
    single { SpecRegistry(get()) }
    single { CompressionService(get()) }
}

private val INT_SPEC = module {
    single { FileCompressor() }
}

/**
 * Load these together, since get() in STRING_SPEC resolves definitions from any loaded module.
 */
val pages = listOf(
    STRING_SPEC,
    INT_SPEC
)
