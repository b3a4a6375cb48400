package io.gallero.sdk_wrapper.extensions

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.utils.SBStorageUtils
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Copies the underlying file content of this Uri
 * (if it is a valid content uri) to a new file
 * in the internal temp directory and returns the file instance.
 *
 * @param contentResolver The content resolver to be used for resolving the file stream
 */
@Throws(SBWrapperError.InvalidUri::class)
internal fun Uri.contentToFile(
    contentResolver: ContentResolver =
        SBWrapper.application!!.contentResolver,
): File {
    // Only content uris are accepted; file uris are rejected here rather than copied.
    if (scheme != ContentResolver.SCHEME_CONTENT) throw SBWrapperError.InvalidUri(
        uri = toString(),
        details = "Uri lacks '${ContentResolver.SCHEME_CONTENT}' scheme",
    )
    // openInputStream can return null, which is reported as InvalidUri rather than a null stream.
    val inputStream = contentResolver.openInputStream(this) ?: throw SBWrapperError.InvalidUri(
        uri = toString(),
        details = "Input stream cannot be opened",
    )
    inputStream.use {
        // getType and the extension lookup may both return null, in which case the file name gets
        // no extension.
        val mimeType = contentResolver.getType(this)
        val fileExtension =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

        // A random UUID name keeps concurrent copies from overwriting each other in the temp
        // directory.
        val imageFile = File(
            SBStorageUtils.tmpFilesDirectory,
            "${UUID.randomUUID()}" + (fileExtension?.let { ".$it" } ?: ""),
        )
        FileOutputStream(imageFile).use { outputStream ->
            val buffer = ByteArray(4 * 1024) // or other buffer size
            var read = 0
            // read returns -1 at end of stream, so the loop stops on -1 or 0.
            while (inputStream.read(buffer).also { readCount -> read = readCount } > 0) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.flush()
        }
        // Returning inside use still closes the input stream; the output stream is already closed.
        return imageFile
    }
}

/**
 * Creates a Bitmap instance from the input Uri.
 *
 * @throws SBWrapperError if the
 *   uri can't be interpreted to a valid Bitmap instance
 */
@Throws(SBWrapperError.InvalidUri::class)
internal fun Uri.toBitmap(): Bitmap = toImageRef().use {
    // The ImageRef is closed by use once the bitmap is produced; getOrThrow rethrows the
    // conversion failure.
    it.toBitmap().getOrThrow()
}

/**
 * Creates an ImageRef instance from the input Uri.
 *
 * @throws SBWrapperError.InvalidPath if the file path cannot be loaded to a valid image.
 * @throws SBWrapperError.InvalidUri if the content uri cannot be loaded to a valid image.
 */
@Throws(SBWrapperError.InvalidUri::class)
internal fun Uri.toImageRef(
    contentResolver: ContentResolver =
        SBWrapper.application!!.contentResolver,
): ImageRef =
    when (scheme) {
        // Only the file scheme loads by path; any other or missing scheme goes through the content
        // resolver, and the stream is closed once fromInputStream returns.
        ContentResolver.SCHEME_FILE -> path?.let { ImageRef.fromPath(it) }
            ?: throw SBWrapperError.InvalidPath(toString())
        else -> contentResolver.openInputStream(this)?.use { ImageRef.fromInputStream(it) }
            ?: throw SBWrapperError.InvalidUri(
                uri = toString(),
                details = "Input stream cannot be opened",
            )
    }
