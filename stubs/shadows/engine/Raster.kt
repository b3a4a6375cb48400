// Stand-in for the native engine's image buffer: ARGB pixels with the codecs (JDK ImageIO) and the
// geometric operations that the engine stand-ins share.
package engine

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageWriteParam
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class Raster(val width: Int, val height: Int, val argb: IntArray = IntArray(width * height)) {

    operator fun get(x: Int, y: Int) = argb[y * width + x]

    operator fun set(x: Int, y: Int, value: Int) {
        argb[y * width + x] = value
    }

    /** Luma (BT.601) of one pixel, 0..255. */
    fun luma(x: Int, y: Int) = luma(this[x, y])

    fun gray(): IntArray = IntArray(argb.size) { luma(argb[it]) }

    /** The pixels laid over white, as grey levels in opaque pixels. */
    fun opaqueGray(): IntArray = IntArray(argb.size) { grayPixel(luma(argb[it])) }

    fun copy() = Raster(width, height, argb.copyOf())

    fun map(transform: (Int) -> Int) = Raster(width, height, IntArray(argb.size) { transform(argb[it]) })

    /** The part inside [left, top, right, bottom); parts outside the image take the canvas colour. */
    fun crop(left: Int, top: Int, right: Int, bottom: Int, canvas: Int = WHITE): Raster {
        val out = Raster(max(1, right - left), max(1, bottom - top))
        for (y in 0 until out.height) for (x in 0 until out.width) {
            val sx = x + left
            val sy = y + top
            out[x, y] = if (sx in 0 until width && sy in 0 until height) this[sx, sy] else canvas
        }
        return out
    }

    /** Rotates clockwise by quarter turns (1 = 90°, 2 = 180°, 3 = 270°). */
    fun rotate(quarterTurns: Int): Raster {
        val turns = ((quarterTurns % 4) + 4) % 4
        if (turns == 0) return copy()
        val out = if (turns == 2) Raster(width, height) else Raster(height, width)
        for (y in 0 until height) for (x in 0 until width) {
            when (turns) {
                1 -> out[height - 1 - y, x] = this[x, y]
                2 -> out[width - 1 - x, height - 1 - y] = this[x, y]
                else -> out[y, width - 1 - x] = this[x, y]
            }
        }
        return out
    }

    fun flip(horizontal: Boolean, vertical: Boolean): Raster {
        val out = Raster(width, height)
        for (y in 0 until height) for (x in 0 until width) {
            out[if (horizontal) width - 1 - x else x, if (vertical) height - 1 - y else y] = this[x, y]
        }
        return out
    }

    /** Bilinear resampling to the given size. */
    fun scale(newWidth: Int, newHeight: Int): Raster {
        val out = Raster(max(1, newWidth), max(1, newHeight))
        for (y in 0 until out.height) for (x in 0 until out.width) {
            out[x, y] = sample((x + 0.5) * width / out.width - 0.5, (y + 0.5) * height / out.height - 0.5)
        }
        return out
    }

    /** Bilinear sample at a sub-pixel position, clamped to the image. */
    fun sample(fx: Double, fy: Double): Int {
        val x0 = fx.toInt().coerceIn(0, width - 1)
        val y0 = fy.toInt().coerceIn(0, height - 1)
        val x1 = min(x0 + 1, width - 1)
        val y1 = min(y0 + 1, height - 1)
        val ax = (fx - x0).coerceIn(0.0, 1.0)
        val ay = (fy - y0).coerceIn(0.0, 1.0)
        var result = 0
        for (shift in intArrayOf(24, 16, 8, 0)) {
            fun c(p: Int) = (p ushr shift) and 0xFF
            val top = c(this[x0, y0]) * (1 - ax) + c(this[x1, y0]) * ax
            val bottom = c(this[x0, y1]) * (1 - ax) + c(this[x1, y1]) * ax
            result = result or ((top * (1 - ay) + bottom * ay).roundToInt().coerceIn(0, 255) shl shift)
        }
        return result
    }

    fun toBufferedImage(alpha: Boolean = false): BufferedImage {
        val image = BufferedImage(width, height, if (alpha) BufferedImage.TYPE_INT_ARGB else BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, width, height, argb, 0, width)
        return image
    }

    /** JPEG (quality 1..100, or the default for -1) or PNG bytes. */
    fun encode(png: Boolean, quality: Int = -1): ByteArray {
        val out = ByteArrayOutputStream()
        if (png) {
            ImageIO.write(toBufferedImage(alpha = true), "png", out)
        } else {
            val writer = ImageIO.getImageWritersByFormatName("jpeg").next()
            val param = writer.defaultWriteParam
            if (quality in 1..100) {
                param.compressionMode = ImageWriteParam.MODE_EXPLICIT
                param.compressionQuality = quality / 100f
            }
            ImageIO.createImageOutputStream(out).use { stream ->
                writer.output = stream
                writer.write(null, IIOImage(toBufferedImage(), null, null), param)
            }
            writer.dispose()
        }
        return out.toByteArray()
    }

    companion object {
        const val WHITE = -0x1
        const val BLACK = -0x1000000

        /** Luma of the pixel laid over white, so transparent parts count as background. */
        fun luma(p: Int): Int {
            val alpha = p ushr 24
            val luma = (((p shr 16) and 0xFF) * 299 + ((p shr 8) and 0xFF) * 587 + (p and 0xFF) * 114) / 1000
            return (luma * alpha + 255 * (255 - alpha)) / 255
        }

        fun rgb(r: Int, g: Int, b: Int) =
            BLACK or (r.coerceIn(0, 255) shl 16) or (g.coerceIn(0, 255) shl 8) or b.coerceIn(0, 255)

        fun grayPixel(v: Int) = rgb(v, v, v)

        fun from(image: BufferedImage): Raster {
            val raster = Raster(image.width, image.height)
            image.getRGB(0, 0, image.width, image.height, raster.argb, 0, image.width)
            return raster
        }

        /** Decodes any image format that ImageIO reads; null when the bytes are no image. */
        fun decode(bytes: ByteArray): Raster? =
            runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()?.let { from(it) }

        /** True when the bytes start like an image file that ImageIO reads. */
        fun looksLikeImage(bytes: ByteArray): Boolean {
            fun at(i: Int) = if (i < bytes.size) bytes[i].toInt() and 0xFF else -1
            return (at(0) == 0xFF && at(1) == 0xD8) || (at(0) == 0x89 && at(1) == 'P'.code) ||
                (at(0) == 'G'.code && at(1) == 'I'.code) || (at(0) == 'B'.code && at(1) == 'M'.code) ||
                (at(0) == 'I'.code && at(1) == 'I'.code) || (at(0) == 'M'.code && at(1) == 'M'.code)
        }
    }
}
