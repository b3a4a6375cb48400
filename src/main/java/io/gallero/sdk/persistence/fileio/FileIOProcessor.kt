package io.gallero.sdk.persistence.fileio

/**
 * Reads and writes the SDK's files, plain or encrypted, and the page images among them. It also
 * hands the native side the streams through which it reads and writes encrypted images.
 */
interface FileIOProcessor : BaseFileIOProcessor, ImageFileIOProcessor
