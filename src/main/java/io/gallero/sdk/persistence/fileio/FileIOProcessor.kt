package io.gallero.sdk.persistence.fileio

/**
 * Reads and writes the SDK's files, plain or encrypted, images included.
 */
interface FileIOProcessor : BaseFileIOProcessor, ImageFileIOProcessor
