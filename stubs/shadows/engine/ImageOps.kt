// Stand-in for the native engine's image processing: rotate, resize, flip, crop (rectangle and
// perspective quad) and the parametric filters, as plain pixel arithmetic.
package engine

import android.graphics.PointF
import io.gallero.sdk.image.ImageOrigin
import io.gallero.sdk.imageprocessing.BrightnessFilter
import io.gallero.sdk.imageprocessing.ColorDocumentFilter
import io.gallero.sdk.imageprocessing.ColorDocumentShadowRemovalFilter
import io.gallero.sdk.imageprocessing.ContrastFilter
import io.gallero.sdk.imageprocessing.CustomBinarizationFilter
import io.gallero.sdk.imageprocessing.GalleroBinarizationFilter
import io.gallero.sdk.imageprocessing.GrayscaleFilter
import io.gallero.sdk.imageprocessing.LegacyFilter
import io.gallero.sdk.imageprocessing.OutputMode
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.imageprocessing.WhiteBlackPointFilter
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt

object ImageOps {

    /** Scales so that the longer side becomes maxEdge. */
    fun resize(raster: Raster, maxEdge: Int): Raster {
        val scale = maxEdge.toDouble() / max(raster.width, raster.height)
        return raster.scale((raster.width * scale).roundToInt(), (raster.height * scale).roundToInt())
    }

    /** Mirrors the image so that the given corner becomes the top left one. */
    fun flip(raster: Raster, origin: ImageOrigin) = raster.flip(
        origin == ImageOrigin.TOP_RIGHT || origin == ImageOrigin.BOTTOM_RIGHT,
        origin == ImageOrigin.BOTTOM_LEFT || origin == ImageOrigin.BOTTOM_RIGHT
    )

    /** Perspective crop of the quad given in normalized coordinates (top left, top right, bottom right, bottom left). */
    fun cropQuad(raster: Raster, quad: List<PointF>): Raster {
        val points = quad.map { doubleArrayOf(it.x.toDouble() * raster.width, it.y.toDouble() * raster.height) }
        return warp(raster, points)
    }

    /** Straightens the quad (pixel corners, clockwise from top left) into a rectangle. */
    fun warp(raster: Raster, points: List<DoubleArray>): Raster {
        fun dist(a: DoubleArray, b: DoubleArray) = hypot(a[0] - b[0], a[1] - b[1])
        val (tl, tr, br, bl) = points
        val width = max(1, max(dist(tl, tr), dist(bl, br)).roundToInt())
        val height = max(1, max(dist(tl, bl), dist(tr, br)).roundToInt())
        val h = squareToQuad(points)
        val out = Raster(width, height)
        for (y in 0 until height) for (x in 0 until width) {
            val u = (x + 0.5) / width
            val v = (y + 0.5) / height
            val w = h[6] * u + h[7] * v + 1.0
            out[x, y] = raster.sample((h[0] * u + h[1] * v + h[2]) / w - 0.5, (h[3] * u + h[4] * v + h[5]) / w - 0.5)
        }
        return out
    }

    /** The projective map of the unit square onto the quad (Heckbert's closed form). */
    private fun squareToQuad(p: List<DoubleArray>): DoubleArray {
        val (x0, y0) = p[0].let { it[0] to it[1] }
        val (x1, y1) = p[1].let { it[0] to it[1] }
        val (x2, y2) = p[2].let { it[0] to it[1] }
        val (x3, y3) = p[3].let { it[0] to it[1] }
        val sx = x0 - x1 + x2 - x3
        val sy = y0 - y1 + y2 - y3
        if (sx == 0.0 && sy == 0.0) {
            return doubleArrayOf(x1 - x0, x3 - x0, x0, y1 - y0, y3 - y0, y0, 0.0, 0.0)
        }
        val dx1 = x1 - x2
        val dx2 = x3 - x2
        val dy1 = y1 - y2
        val dy2 = y3 - y2
        val det = dx1 * dy2 - dx2 * dy1
        val g = (sx * dy2 - dx2 * sy) / det
        val hh = (dx1 * sy - sx * dy1) / det
        return doubleArrayOf(x1 - x0 + g * x1, x3 - x0 + hh * x3, x0, y1 - y0 + g * y1, y3 - y0 + hh * y3, y0, g, hh)
    }

    // Filters -----------------------------------------------------------------------------------

    fun applyFilter(raster: Raster, filter: ParametricFilter): Raster = when (filter) {
        is LegacyFilter -> legacy(raster, filter.filterType)
        is GrayscaleFilter -> stretch(grayscale(raster), filter.blackOutliersFraction, filter.whiteOutliersFraction)
        is WhiteBlackPointFilter -> levels(raster, filter.blackPoint * 255, filter.whitePoint * 255)
        is BrightnessFilter -> perChannel(raster) { it + filter.brightness * 255 }
        is ContrastFilter -> perChannel(raster) { (it - 128) * (1 + filter.contrast) + 128 }
        is GalleroBinarizationFilter -> binarize(raster, otsu(raster.gray()), filter.outputMode)
        is CustomBinarizationFilter -> adaptiveBinarize(raster, filter.radius, filter.denoise, filter.outputMode)
        is ColorDocumentFilter -> whitenPaper(saturate(contrast(raster, filter.contrastEnhancement), filter.colorEnhancement), filter.paperWhitening)
        is ColorDocumentShadowRemovalFilter -> saturate(contrast(removeShadows(raster), filter.contrastEnhancement), filter.colorEnhancement)
    }

    /** The numbered filters of the older API: 0 none, grayscale, binarized and colour variants. */
    private fun legacy(raster: Raster, type: Int): Raster = when (type) {
        0 -> raster.copy()
        2, 13, 14 -> grayscale(raster)
        3, 5, 6, 7, 8, 9, 10, 11, 12, 15, 16, 17 -> binarize(raster, otsu(raster.gray()), OutputMode.BINARY)
        else -> whitenPaper(contrast(raster, 0.5), 1.0)
    }

    fun grayscale(raster: Raster) = raster.map { Raster.grayPixel(Raster.luma(it)) }

    private fun perChannel(raster: Raster, f: (Double) -> Double) = raster.map {
        Raster.rgb(f(((it shr 16) and 0xFF).toDouble()).roundToInt(), f(((it shr 8) and 0xFF).toDouble()).roundToInt(),
            f((it and 0xFF).toDouble()).roundToInt())
    }

    private fun levels(raster: Raster, black: Double, white: Double): Raster {
        val range = max(1.0, white - black)
        return perChannel(raster) { (it - black) * 255 / range }
    }

    /** Stretches the grey levels so that the given fractions of the darkest and brightest pixels saturate. */
    private fun stretch(raster: Raster, blackFraction: Double, whiteFraction: Double): Raster {
        val sorted = raster.gray().sorted()
        val black = sorted[(blackFraction * (sorted.size - 1)).toInt().coerceIn(0, sorted.size - 1)]
        val white = sorted[((1 - whiteFraction) * (sorted.size - 1)).toInt().coerceIn(0, sorted.size - 1)]
        return if (white > black) levels(raster, black.toDouble(), white.toDouble()) else raster
    }

    private fun contrast(raster: Raster, amount: Double) = perChannel(raster) { (it - 128) * (1 + amount) + 128 }

    private fun saturate(raster: Raster, amount: Double) = raster.map {
        val gray = Raster.luma(it).toDouble()
        fun c(shift: Int) = (gray + (((it shr shift) and 0xFF) - gray) * (1 + amount)).roundToInt()
        Raster.rgb(c(16), c(8), c(0))
    }

    /** Pushes the bright background towards white. */
    private fun whitenPaper(raster: Raster, amount: Double): Raster {
        val threshold = otsu(raster.gray())
        return raster.map {
            if (Raster.luma(it) <= threshold) it else {
                fun c(shift: Int) = (((it shr shift) and 0xFF) + (255 - ((it shr shift) and 0xFF)) * amount).roundToInt()
                Raster.rgb(c(16), c(8), c(0))
            }
        }
    }

    /** Divides each pixel by a coarse background estimate, which evens out shadows. */
    private fun removeShadows(raster: Raster): Raster {
        val small = raster.scale(max(1, raster.width / 16), max(1, raster.height / 16))
        val background = small.scale(raster.width, raster.height)
        return Raster(raster.width, raster.height, IntArray(raster.argb.size) { i ->
            val p = raster.argb[i]
            val b = background.argb[i]
            fun c(shift: Int) = ((p shr shift) and 0xFF) * 255 / max(1, (b shr shift) and 0xFF)
            Raster.rgb(c(16), c(8), c(0))
        })
    }

    /** Otsu's threshold of a grey histogram. */
    fun otsu(gray: IntArray): Int {
        val histogram = IntArray(256)
        gray.forEach { histogram[it]++ }
        val total = gray.size.toDouble()
        val sum = (0..255).sumOf { it.toDouble() * histogram[it] }
        var sumBackground = 0.0
        var weightBackground = 0.0
        var best = 0.0
        var threshold = 127
        for (t in 0..255) {
            weightBackground += histogram[t]
            if (weightBackground == 0.0) continue
            val weightForeground = total - weightBackground
            if (weightForeground == 0.0) break
            sumBackground += t.toDouble() * histogram[t]
            val meanBackground = sumBackground / weightBackground
            val meanForeground = (sum - sumBackground) / weightForeground
            val between = weightBackground * weightForeground * (meanBackground - meanForeground) * (meanBackground - meanForeground)
            if (between > best) {
                best = between
                threshold = t
            }
        }
        return threshold
    }

    fun binarize(raster: Raster, threshold: Int, mode: OutputMode) = raster.map {
        val luma = Raster.luma(it)
        if (mode == OutputMode.ANTIALIASED && kotlin.math.abs(luma - threshold) < 16) Raster.grayPixel((luma - threshold + 16) * 8)
        else if (luma > threshold) Raster.WHITE else Raster.BLACK
    }

    /** Local mean thresholding over a (2 radius + 1) window; denoise raises the margin below the mean. */
    private fun adaptiveBinarize(raster: Raster, radius: Int, denoise: Double, mode: OutputMode): Raster {
        val w = raster.width
        val h = raster.height
        val gray = raster.gray()
        val integral = LongArray((w + 1) * (h + 1))
        for (y in 0 until h) {
            var row = 0L
            for (x in 0 until w) {
                row += gray[y * w + x]
                integral[(y + 1) * (w + 1) + x + 1] = integral[y * (w + 1) + x + 1] + row
            }
        }
        val r = max(1, radius)
        val margin = 4 + denoise * 16
        val out = Raster(w, h)
        for (y in 0 until h) for (x in 0 until w) {
            val x0 = max(0, x - r)
            val y0 = max(0, y - r)
            val x1 = minOf(w, x + r + 1)
            val y1 = minOf(h, y + r + 1)
            val sum = integral[y1 * (w + 1) + x1] - integral[y0 * (w + 1) + x1] - integral[y1 * (w + 1) + x0] + integral[y0 * (w + 1) + x0]
            val mean = sum.toDouble() / ((x1 - x0) * (y1 - y0))
            val value = gray[y * w + x]
            out[x, y] = if (mode == OutputMode.ANTIALIASED && value < mean && value >= mean - margin) Raster.grayPixel(128)
            else if (value < mean - margin) Raster.BLACK else Raster.WHITE
        }
        return out
    }
}
