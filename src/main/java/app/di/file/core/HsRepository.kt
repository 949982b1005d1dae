package app.di.file.core

/** The portrait-effects repository that HsAiViewModel takes. */
class HsRepository(val client: FileCompressor)
