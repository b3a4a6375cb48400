/*
 * Turns gallery picker results into images, as decoded Bitmaps or ImageRefs, correcting rotation
 * and shrinking any image whose larger side exceeds 4096 pixels to exactly 4096. For ImageRefs,
 * getUrisFromGalleryResult collects the picked URIs, filterContentUrisAndConvertToImageRefs keeps
 * content URIs, and toImageRef loads each one and passes it to preprocessImportedImage. For
 * Bitmaps, toBitmap reads the EXIF orientation, decodes the stream and hands both to
 * preprocessBitmap.
 */
package io.gallero.sdk.util

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.media.ExifInterface
import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope
import io.gallero.sdk.common.toMergedFailure
import io.gallero.sdk.image.BufferImageLoadOptions
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ifValid
import io.gallero.sdk.imagemanipulation.GalleroSdkImageManipulator
import java.io.IOException

/**
 * The receiver is closed whenever a rotated or resized copy replaces it, so the caller must not
 * use it after a success. A Result.Failure thrown inside the block is returned as is, and any
 * other throwable becomes UnknownError.
 */
internal fun ImageRef.preprocessImportedImage(orientation: Int): Result<ImageRef> {
    val infoResult = info()
    if (infoResult !is Result.Success) {
        @Suppress("UNCHECKED_CAST")
        return infoResult as Result<ImageRef>
    }
    return try {
        val scope = ReturnBlockScope()
        val info = infoResult.data
        // Only a side strictly over 4096 counts, so 4096x4096 stays unchanged while 5000x3000 is
        // resized.
        val isBigImage = info.width > 4096 || info.height > 4096
        var resultImage = this
        if (orientation != 0 || isBigImage) {
            val imageManipulator = GalleroSdkImageManipulator.create()
            if (orientation != 0) {
                val rotated = with(scope) {
                    imageManipulator.rotate(resultImage, ImageUtils.toImageRotation(orientation)).getOrReturn()
                }
                resultImage.close()
                resultImage = rotated
            }
            if (isBigImage) {
                val resized = with(scope) { imageManipulator.resize(resultImage, 4096).getOrReturn() }
                resultImage.close()
                resultImage = resized
            }
        }
        Result.Success(resultImage)
    } catch (failure: Result.Failure) {
        failure
    } catch (e: Throwable) {
        Result.UnknownError(e.message ?: "Unknown error")
    }
}

internal fun Uri.toBitmap(
    contentResolver: ContentResolver,
    onException: (Exception) -> Unit = {}
): Bitmap? {
    try {
        // A null stream makes the whole function return null. The stream is reopened below because
        // this first one has already been read for EXIF.
        val orientation: Int = contentResolver.openInputStream(this).use { inputStream ->
            exifToGrad(ExifInterface(inputStream ?: return null).getAttributeInt("Orientation", 0))
        }
        return contentResolver.openInputStream(this).use { BitmapFactory.decodeStream(it) }
            ?.preprocessBitmap(orientation)
    } catch (e: IOException) {
        onException(e)
        return null
    }
}

internal fun Uri.toImageRef(
    contentResolver: ContentResolver,
    loadOptions: BufferImageLoadOptions = BufferImageLoadOptions()
): Result<ImageRef> {
    try {
        val imageRef = contentResolver.openInputStream(this)?.let { stream ->
            ImageRef.fromInputStream(stream, loadOptions).ifValid
        } ?: return Result.IoError("Failed to create ImageRef from Uri: $this")
        // Orientation 0 means no rotation here, so only the size cap applies.
        return imageRef.preprocessImportedImage(0)
    } catch (e: IOException) {
        Result.IoError(e.message ?: "Failed to create ImageRef from Uri: $this")
        return Result.IoError("Failed to create ImageRef from Uri : $this")
    }
}

internal fun Bitmap.preprocessBitmap(orientation: Int): Bitmap {
    val rotated = orientation != 0
    val bigImage = width > 4096 || height > 4096
    if (!rotated && !bigImage) {
        return this
    }
    val matrix = Matrix()
    if (rotated) {
        // Rotation pivots on the unscaled centre, and postScale runs after it, so the scale is
        // applied to the rotated image.
        matrix.setRotate(orientation.toFloat(), width / 2f, height / 2f)
    }
    if (bigImage) {
        // For 8000x6000 the scale is 4096/8000 = 0.512, giving 4096x3072.
        val scale = 4096F / if (width > height) width else height
        matrix.postScale(scale, scale)
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
}

internal fun filterContentUrisAndConvertToImageRefs(
    contentResolver: ContentResolver,
    uris: List<Uri>,
    loadOptions: BufferImageLoadOptions = BufferImageLoadOptions()
): Result<List<ImageRef>> {
    // URIs without the content scheme are dropped without producing a failure.
    val (failures, successes) = uris.filter { uri -> uri.scheme == ContentResolver.SCHEME_CONTENT }
        .map { uri -> uri.toImageRef(contentResolver, loadOptions) }
        .partition { it is Result.Failure }
    // If any URI fails, every ImageRef that did load is closed before the merged failure is
    // returned, so no partial list leaks.
    failures.map { it as Result.Failure }.takeIf { it.isNotEmpty() }?.toMergedFailure()?.let {
        successes.forEach { success -> success.getOrThrow().close() }
        return it
    }
    return Result.Success(successes.map { it.getOrThrow() })
}

internal fun getUrisFromGalleryResult(data: Intent): List<Uri> {
    // Multi-selection results arrive in clipData, and items without a URI are skipped. Otherwise
    // the single data URI is used, or an empty list when that is null too.
    return data.clipData?.run {
        mutableListOf<Uri>().also { uriList ->
            for (i in 0 until itemCount) {
                getItemAt(i)?.uri?.let { uriList.add(it) }
            }
        }
    } ?: listOfNotNull(data.data)
}

// Maps an EXIF orientation value to a rotation in degrees.
private fun exifToGrad(exifOrientation: Int): Int {
    // For example, 6 gives 90. Every other value, including 1 and the mirrored ones, gives 0.
    return when (exifOrientation) {
        3 -> 180
        6 -> 90
        8 -> 270
        else -> 0
    }
}
