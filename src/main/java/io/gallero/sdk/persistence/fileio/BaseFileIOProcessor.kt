/*
 * Adds whole-file copy, move, read and write operations to CoreStreamProvider, along with a flag
 * that tells whether stored bytes are encrypted. The stream openers keep the nullable return types
 * of the parent interface.
 */
package io.gallero.sdk.persistence.fileio

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

interface BaseFileIOProcessor: CoreStreamProvider {
    /**
     * True when the implementation stores content encrypted.
     */
    val useEncryption: Boolean

    @Throws(IOException::class)
    fun copy(source: File, destination: File)

    @Throws(IOException::class)
    fun copyRaw(source: File, destination: File)

    @Throws(IOException::class)
    fun move(source: File, destination: File)

    override fun openFileInputStream(sourceFile: File): InputStream?

    override fun openFileOutputStream(destinationFile: File): OutputStream?

    @Throws(IOException::class)
    fun read(source: File): ByteArray?

    @Throws(IOException::class)
    fun write(byteArray: ByteArray, destination: File)

}
