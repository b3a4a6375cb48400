/*
 * Helpers for decoding, sizing, copying and inspecting Android bitmaps. The createPreview
 * overloads share one pattern: read only the source dimensions, pass them to calculateInSampleSize
 * to pick a power-of-two reduction, then decode or scale once with that factor. For resources and
 * byte arrays this is a two-pass BitmapFactory decode on one Options object, so the bounds pass
 * must run before the sampled pass. The other methods work on their own with files, drawables and
 * already decoded bitmaps.
 */
package io.gallero.sdk.util.bitmap

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.min
import kotlin.math.roundToInt

object BitmapUtils {

    /**
     * Doubles the factor while half of each source side, divided by it, still exceeds the matching
     * requested side. Example: source 4000x3000 and request 800x600 give halves 2000 and 1500,
     * which still exceed 800 and 600 at factors 1 and 2 but not at 4, so 4 is returned and the
     * decode comes out 1000x750.
     */
    private fun calculateInSampleSize(reqWidth: Int, reqHeight: Int, srcWidth: Int, srcHeight: Int): Int {
        var sampleSize = 1

        // Sides are swapped when source and requested sizes share the same orientation
        val width = if ((srcWidth > srcHeight) == (reqWidth > reqHeight)) srcHeight else srcWidth
        val height = if ((srcWidth > srcHeight) == (reqWidth > reqHeight)) srcWidth else srcHeight

        // Both branches compare the short source side with the short requested side. The loop
        // needs both sides to exceed their targets, so 1 is returned whenever either source side
        // already fits.
        if (width > reqHeight || height > reqWidth) {
            val halfWidth = width / 2
            val halfHeight = height / 2

            while (halfWidth / sampleSize > reqHeight && halfHeight / sampleSize > reqWidth) {
                sampleSize *= 2
            }
        }

        return sampleSize
    }

    /**
     * Expects options filled by a bounds-only decode, since outWidth and outHeight are read
     * directly.
     */
    @JvmStatic
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int) =
            calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight)

    @JvmStatic
    @Throws(IOException::class)
    fun compress(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int, file: File?) {
        // use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(format, quality, it) }
    }

    @JvmStatic
    fun createPreview(res: Resources?, imageRes: Int, targetWidth: Int, targetHeight: Int): Bitmap? {
        // Non-positive resource ids yield null without decoding.
        if (imageRes <= 0) return null

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, imageRes, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight)
        // Must be cleared, otherwise the second decode would again fill only the bounds and return
        // no pixels.
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeResource(res, imageRes, options)
    }

    @JvmStatic
    fun createPreview(image: ByteArray?, targetWidth: Int, targetHeight: Int): Bitmap? {
        if (image == null) return null

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(image, 0, image.size, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight)
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeByteArray(image, 0, image.size, options)
    }

    @JvmStatic
    fun createPreview(image: Bitmap?, targetWidth: Int, targetHeight: Int): Bitmap? {
        if (image == null) return null

        val inSampleSize = calculateInSampleSize(targetWidth, targetHeight, image.width, image.height)

        // Integer division shrinks both sides by the same factor, so a factor of 1 keeps the
        // original size.
        return Bitmap.createScaledBitmap(image, image.width / inSampleSize, image.height / inSampleSize, false)
    }

    @JvmStatic
    fun decodeQuietly(path: String?, options: BitmapFactory.Options?): Bitmap? {
        // Null or empty paths, missing paths and directories return null, and a file that fails to
        // decode can also give null.
        if (path?.isNotEmpty() == true) {
            File(path).takeIf { it.exists() && it.isFile }?.let {
                return BitmapFactory.decodeFile(path, options)
            }
        }
        return null
    }

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap =
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            // Copies to a mutable ARGB_8888 bitmap so callers can draw on it without touching the
            // drawable's own bitmap.
            drawable.bitmap.copy(Bitmap.Config.ARGB_8888, true)!!
        } else {
            // Drawables that report no intrinsic size are rendered into a 1x1 bitmap.
            val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)!!
            } else {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)!!
            }

            // Stretches the drawable over the whole bitmap, which overwrites the drawable's
            // bounds.
            Canvas(bitmap).also { canvas ->
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }

            bitmap
        }

    @JvmStatic
    fun getBitmapBounds(path: String?): Rect {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Only dimensions are read and no pixel memory is allocated.
        BitmapFactory.decodeFile(path, options)
        return Rect(0, 0, options.outWidth, options.outHeight)
    }

    @JvmStatic
    fun getContentBounds(bitmap: Bitmap?): Rect {
        bitmap ?: throw NullPointerException("Bitmap is null")
        // Starts inverted so the first content pixel sets all four edges; an all-transparent
        // bitmap keeps Rect(width, height, 0, 0).
        var left = bitmap.width
        var top = bitmap.height
        var right = 0
        var bottom = 0

        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                // Any pixel whose ARGB value is not 0 counts as content. Right and bottom hold the
                // last content pixel's own coordinates, so a single pixel at (3, 4) gives Rect(3,
                // 4, 3, 4).
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    if (x < left) {
                        left = x
                    }
                    if (y < top) {
                        top = y
                    }
                    if (x > right) {
                        right = x
                    }
                    if (y > bottom) {
                        bottom = y
                    }
                }
            }
        }

        return Rect(left, top, right, bottom)
    }

    @JvmStatic
    fun isBitmapValid(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled

    @JvmStatic
    fun scaleIfNeeded(image: Bitmap, maxHeight: Int, maxWidth: Int): Bitmap {
        // Returns the same instance when it already fits.
        if (maxHeight >= image.height && maxWidth >= image.width) {
            return image
        }
        // The smaller ratio keeps both limits and the aspect ratio: 4000x3000 with both limits at
        // 1000 gives min(0.25, 0.33) = 0.25, so the result is 1000x750.
        var srcScale = min(maxWidth / image.width.toFloat(), maxHeight / image.height.toFloat())
        return Bitmap.createScaledBitmap(
            image,
            (image.width * srcScale).roundToInt(),
            (image.height * srcScale).roundToInt(),
            false
        )!!
    }
}
