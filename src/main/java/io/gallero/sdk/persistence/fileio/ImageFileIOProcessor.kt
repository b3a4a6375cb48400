/*
 * Declares the image file read/write contract. One writer encodes a Bitmap with a compress format
 * and quality into a destination file, and another encodes an ImageRef with EncodeImageOptions.
 * Two readers decode a nullable Bitmap from a Uri or a File, with optional BitmapFactory options.
 */
package io.gallero.sdk.persistence.fileio

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import io.gallero.sdk.exceptions.crypto.SourceFileDoesNotExistException
import io.gallero.sdk.image.EncodeImageOptions
import io.gallero.sdk.image.ImageRef
import java.io.File
import java.io.IOException

interface ImageFileIOProcessor {
    @Throws(IOException::class)
    fun writeImage(bitmap: Bitmap, compressFormat: Bitmap.CompressFormat, quality: Int, destination: File)

    @Throws(SourceFileDoesNotExistException::class)
    fun readImage(sourceUri: Uri, options: BitmapFactory.Options? = null): Bitmap?

    @Throws(SourceFileDoesNotExistException::class)
    fun readImage(source: File, options: BitmapFactory.Options? = null): Bitmap?

    fun writeImage(image: ImageRef, encodeImageOptions: EncodeImageOptions, destination: File)
}
