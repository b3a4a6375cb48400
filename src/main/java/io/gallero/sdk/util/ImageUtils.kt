package io.gallero.sdk.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import io.gallero.sdk.image.ImageRotation
import java.io.ByteArrayOutputStream

object ImageUtils {
    /** The rotation for an orientation in degrees, such as an EXIF orientation: 90 is clockwise. */
    @JvmStatic
    fun toImageRotation(degrees: Int): ImageRotation = when (Math.floorMod(degrees, 360)) {
        90 -> ImageRotation.CLOCKWISE_90
        180 -> ImageRotation.CLOCKWISE_180
        270 -> ImageRotation.COUNTERCLOCKWISE_90
        else -> ImageRotation.NONE
    }

    /** Cuts the rectangle out of a JPEG image and encodes it as JPEG again; null if it can't be decoded. */
    @JvmStatic
    fun cropByteArray(jpeg: ByteArray, rect: Rect): ByteArray? {
        val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: return null
        val cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
        return ByteArrayOutputStream().also { cropped.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
    }
}
