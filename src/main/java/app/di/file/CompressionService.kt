package app.di.file

import app.di.file.core.FileCompressor

/** The repository that the main, splash and translation view models take. */
class CompressionService(val client: FileCompressor)
