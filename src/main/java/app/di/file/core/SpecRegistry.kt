package app.di.file.core

/** The portrait-effects repository that HsAiViewModel takes. */
class SpecRegistry(val client: FileCompressor)
