/*
 * Tags a file URI with a "minihash" query parameter: an MD5 digest over the file's length as 8
 * big-endian bytes plus one 32768-byte chunk, so the cost is the same for any file size. On any
 * exception the error is logged and the plain URI string is returned without the parameter.
 */
package io.gallero.sdk_wrapper.document.extensions

import android.net.Uri
import app.ui.FileUris
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.SBWrapper
import java.io.RandomAccessFile
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.MessageDigest

internal fun Uri.withHash(): String = try {
    val file = FileUris.toFile(this)
    val digest = MessageDigest.getInstance("MD5")

    // add file length to the digest input
    val fileLengthBuffer = ByteBuffer.allocate(8)
    val fileLength = file.length()
    fileLengthBuffer.putLong(fileLength)
    digest.update(fileLengthBuffer.array())

    // add chunk of the file to the digest input
    RandomAccessFile(file, "r").use {
        val chunkSize = 32768
        val chunkBytes = ByteArray(chunkSize)
        // read from center of the file
        if (fileLength > chunkSize) {
            // Centers the chunk: a 100000-byte file seeks to (100000 - 32768) / 2 = 33616. Smaller
            // files are read from offset 0, and bytes past their end stay zero in chunkBytes.
            it.seek((fileLength - chunkSize) / 2)
        }
        it.read(chunkBytes)
        digest.update(chunkBytes)
    }

    val digestStr = BigInteger(1, digest.digest()).toString(16)
    this.buildUpon().appendQueryParameter("minihash", digestStr).build().toString()
} catch (ex: Throwable) {
    LoggerProvider.getLogger().e(SBWrapper.loggerTag, ex.message ?: "Error while hashing the URI")
    this.toString()
}
