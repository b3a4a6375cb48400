/*
 * Reads and writes files and images as plain bytes with no encryption layer, using java.io
 * streams, Kotlin file helpers and BitmapFactory directly. Copying is a single byte copy, moving
 * is a copy followed by a delete, and the writing methods delete an existing destination first.
 * read loads a whole file into one array and tolerates a file that shrinks or grows while it is
 * being read.
 */
package io.gallero.sdk.persistence.fileio

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.BitmapFactory.Options
import android.net.Uri
import io.gallero.sdk.exceptions.crypto.SourceFileDoesNotExistException
import io.gallero.sdk.image.EncodeImageOptions
import io.gallero.sdk.image.EncryptionMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.SaveImageOptions
import io.gallero.sdk.util.log.LoggerProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class DefaultFileIOProcessor(@SuppressLint("StaticFieldLeak") val context: Context) : FileIOProcessor {

    override val useEncryption: Boolean = false
    private val logger = LoggerProvider.getLogger()

    @Throws(IOException::class)
    override fun copy(source: File, destination: File) = copyRaw(source, destination)

    @Throws(IOException::class)
    override fun copyRaw(source: File, destination: File) {
        if (!source.exists())
            throw SourceFileDoesNotExistException()

        source.copyTo(destination, true)
    }

    @Throws(IOException::class)
    override fun move(source: File, destination: File) {
        copy(source, destination)
        // Reached only if copy did not throw, so the source survives a failed copy.
        source.delete()
    }

    override fun openFileInputStream(sourceFile: File): InputStream {
        return FileInputStream(sourceFile)
    }

    override fun openFileOutputStream(destinationFile: File): OutputStream {
        return FileOutputStream(destinationFile)
    }

    @Throws(IOException::class)
    override fun read(source: File): ByteArray? {
        if (!source.exists())
            throw SourceFileDoesNotExistException()

        FileInputStream(source).use { inp ->
            var remaining = source.length()
            if (remaining <= Int.MAX_VALUE) {
                val bytes = ByteArray(remaining.toInt())
                // this loop allows a file to change size as long as it shrinks during the read.
                var offset = 0
                while (remaining > 0) {
                    // Each call asks for everything still expected, and a short read just advances
                    // offset.
                    val read = inp.read(bytes, offset, remaining.toInt())
                    // Hitting end of file before the expected length means the file shrank.
                    if (read < 0) break
                    remaining -= read
                    offset += read
                }
                return when {
                    // Example: the length was 10 but only 6 bytes arrive before end of file, so
                    // remaining is 4 and the result is the first 6 bytes.
                    remaining > 0 -> bytes.copyOf(offset)
                    else -> {
                        // Reading one more byte checks whether the file grew after its length was
                        // taken.
                        val extraByte = inp.read()
                        if (extraByte == -1) {
                            bytes
                        } else {
                            // the file grew during the read; collect the bytes past the expected length
                            val buf = ByteArrayOutputStream(8193)
                            buf.write(extraByte)
                            inp.copyTo(buf)
                            val length = bytes.size + buf.size()
                            // A negative sum means the Int total overflowed past Int.MAX_VALUE.
                            if (length < 0) throw OutOfMemoryError("File $source is too big to fit in memory.")
                            bytes.copyOf(length).also {
                                // Places the extra bytes right after the original ones in the
                                // enlarged array.
                                buf.toByteArray().copyInto(it, bytes.size, 0, buf.size())
                            }
                        }
                    }
                }
            } else {
                throw OutOfMemoryError("File $source is too big (${remaining} bytes) to fit in memory.")
            }
        }
    }

    @Throws(SourceFileDoesNotExistException::class)
    override fun readImage(source: File, options: Options?): Bitmap? {
        val uri = Uri.fromFile(source)
        return readImage(uri, options)
    }

    @Throws(IOException::class)
    override fun write(byteArray: ByteArray, destination: File) {
        if (destination.exists())
            destination.delete()

        destination.writeBytes(byteArray)
    }

    @Throws(IOException::class)
    override fun writeImage(
        bitmap: Bitmap,
        compressFormat: CompressFormat,
        quality: Int,
        destination: File
    ) {
        if (destination.exists())
            destination.delete()

        // The bitmap is compressed straight into the file stream, which use closes even if
        // compress throws.
        FileOutputStream(destination).use { bitmap.compress(compressFormat, quality, it) }
    }

    @Throws(SourceFileDoesNotExistException::class)
    override fun readImage(sourceUri: Uri, options: Options?): Bitmap? {
        if (!File(sourceUri.path).exists())
            throw SourceFileDoesNotExistException()

        // Returns null when BitmapFactory cannot decode the file.
        return BitmapFactory.decodeFile(sourceUri.path, options)
    }

    override fun writeImage(
        image: ImageRef,
        encodeImageOptions: EncodeImageOptions,
        destination: File
    ) {
        if (destination.exists())
            destination.delete()

        // Passes EncryptionMode.DISABLED, whereas the AES-GCM processor passes AUTO.
        image.saveImage(destination.absolutePath, SaveImageOptions(encodeImageOptions.quality, encodeImageOptions.optimize, EncryptionMode.DISABLED))
    }
}
