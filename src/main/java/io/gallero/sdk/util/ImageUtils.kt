package io.gallero.sdk.util

import io.gallero.sdk.image.ImageRotation

object ImageUtils {
    /** The rotation for an orientation in degrees, such as an EXIF orientation: 90 is clockwise. */
    @JvmStatic
    fun toImageRotation(degrees: Int): ImageRotation = when (Math.floorMod(degrees, 360)) {
        90 -> ImageRotation.CLOCKWISE_90
        180 -> ImageRotation.CLOCKWISE_180
        270 -> ImageRotation.COUNTERCLOCKWISE_90
        else -> ImageRotation.NONE
    }
}
