package io.gallero.sdk.util.bitmap

import android.graphics.Bitmap
import kotlin.math.max

/**
 * Optimizes the quality of images based on a given DPI-resolution.
 */
class ImageQualityOptimizer {

    /**
     * Sizes are portrait, width then height, in inches. Only the longer side is used, so image
     * orientation doesn't matter.
     */
    enum class PaperFormat(val widthInches: Float, val heightInches: Float) {
        A1(23.4f, 33.1f),
        A2(16.5f, 23.4f),
        A3(11.7f, 16.5f),
        A4(8.3f, 11.7f),
        A5(5.8f, 8.3f),
        US_LETTER(8.5f, 11.0f),
        US_LEGAL(8.5f, 14.0f),
    }

    /**
     * Optimizes the quality of images based on a given DPI-resolution. Uses A4 paper size as reference paper size.
     *
     * @param bitmap The input image to optimize
     * @param requiredDpi The target DPI resolution for this image.
     *
     * @return the scaled bitmap with the correct DPI-resolution based on the A4 paper size.
     */
    fun optimizeImage(bitmap: Bitmap, requiredDpi: Long): Bitmap {
        val format = PaperFormat.A4
        return optimizeImage(bitmap, format.widthInches, format.heightInches, requiredDpi)
    }

    /**
     * Optimizes the quality of images based on a given DPI-resolution.
     * The image is only scaled down, and its aspect ratio is kept.
     *
     * @param bitmap The input image to optimize
     * @param widthInches the width in inches a sheet of paper has
     * @param heightInches the height in inches a sheet of paper has
     * @param maxRequiredDpi The target DPI resolution for this image.
     *
     * @return the scaled bitmap, or the input image if it does not exceed the DPI-resolution.
     */
    fun optimizeImage(bitmap: Bitmap, widthInches: Float, heightInches: Float, maxRequiredDpi: Long): Bitmap {
        val maxInputImageDimension = max(bitmap.height, bitmap.width)

        // pixel per inch
        val ppi = Math.round(maxInputImageDimension / max(heightInches, widthInches))

        // With 300 ppi and 150 dpi required this is 0.5, so 2480x3508 becomes 1240x1754.
        val scaleFactor = maxRequiredDpi / ppi.toFloat()

        // Images at or below the target resolution come back as the same instance and are never
        // upscaled.
        if (scaleFactor >= 1) return bitmap

        return Bitmap.createScaledBitmap(
            bitmap,
            Math.round(bitmap.width * scaleFactor),
            Math.round(bitmap.height * scaleFactor),
            false
        )
    }
}
