// Stand-in for the native engine's OCR (no OCR engine is served): it finds dark text lines, words
// and glyphs by projection profiles and reads each glyph by the nearest template of a 5x7 dot
// font (digits, capitals and < / - . :), so it reads text printed in such a font.
package engine

import android.graphics.PointF
import io.gallero.sdk.ocr.Block
import io.gallero.sdk.ocr.Glyph
import io.gallero.sdk.ocr.Line
import io.gallero.sdk.ocr.Page
import io.gallero.sdk.ocr.Word
import kotlin.math.max
import kotlin.math.roundToInt

object Ocr {
    private const val FONT = "00e11131519110e 1040c040404040e 20e11010204081f 31f02040201110e 402060a121f0202 " +
        "51f101e0101110e 60608101e11110e 71f010204080808 80e11110e11110e 90e11110f01020c A0e11111f111111 " +
        "B1e11111e11111e C0e11101010110e D1c12111111121c E1f10101e10101f F1f10101e101010 G0e11101711110f " +
        "H1111111f111111 I0e04040404040e J0702020202120c K11121418141211 L1010101010101f M111b1515111111 " +
        "N11111915131111 O0e11111111110e P1e11111e101010 Q0e11111115120d R1e11111e141211 S0f10100e01011e " +
        "T1f040404040404 U1111111111110e V11111111110a04 W1111111515150a X11110a040a1111 Y11110a04040404 " +
        "Z1f01020408101f <02040810080402 /00010204081000 -0000001f000000 .00000000000c0c :000c0c000c0c00"

    /** Rows of 5 bits per character, most significant bit on the left. */
    val glyphs: Map<Char, IntArray> = FONT.split(' ').associate { entry ->
        entry[0] to IntArray(7) { entry.substring(1 + it * 2, 3 + it * 2).toInt(16) }
    }

    /** The inked columns of a glyph, first to last. */
    private fun columns(rows: IntArray): IntRange {
        val mask = rows.fold(0) { acc, r -> acc or r }
        return (0..4).first { mask and (16 shr it) != 0 }..(4 downTo 0).first { mask and (16 shr it) != 0 }
    }

    fun recognize(raster: Raster): Page {
        val ink = ink(raster)
        val lines = bands(raster.height) { y -> (0 until raster.width).any { ink[y * raster.width + it] } }
            .filter { it.last - it.first + 1 >= 5 }
            .mapNotNull { readLine(raster, ink, it) }
        val text = lines.joinToString("\n") { it.text }
        val roi = roi(raster, 0, 0, raster.width - 1, raster.height - 1)
        val confidence = lines.map { it.confidence }.average().takeIf { !it.isNaN() } ?: 0.0
        val blocks = if (lines.isEmpty()) emptyList() else listOf(Block(text, confidence, union(lines.map { it.roi }), lines))
        return Page(text, confidence, roi, blocks)
    }

    private fun ink(raster: Raster): BooleanArray {
        val gray = raster.gray()
        val threshold = ImageOps.otsu(gray)
        val spread = gray.maxOrNull()!! - gray.minOrNull()!!
        return BooleanArray(gray.size) { spread > 40 && gray[it] <= threshold }
    }

    /** Maximal runs of indices for which the test holds. */
    private fun bands(size: Int, test: (Int) -> Boolean): List<IntRange> {
        val result = mutableListOf<IntRange>()
        var start = -1
        for (i in 0..size) {
            val on = i < size && test(i)
            if (on && start < 0) start = i
            if (!on && start >= 0) {
                result += start until i
                start = -1
            }
        }
        return result
    }

    private fun readLine(raster: Raster, ink: BooleanArray, rows: IntRange): Line? {
        val unit = (rows.last - rows.first + 1) / 7.0
        val runs = bands(raster.width) { x -> rows.any { ink[it * raster.width + x] } }
        if (runs.isEmpty()) return null
        val words = mutableListOf<MutableList<Glyph>>()
        var lastEnd = Int.MIN_VALUE
        for (run in runs) {
            if (run.first - lastEnd > 4.5 * unit || words.isEmpty()) words += mutableListOf<Glyph>()
            lastEnd = run.last
            words.last() += readGlyph(raster, ink, run, rows, unit)
        }
        val wordList = words.map { glyphs ->
            Word(glyphs.joinToString("") { it.text }, glyphs.map { it.confidence }.average(), union(glyphs.map { it.roi }), glyphs)
        }
        return Line(wordList.joinToString(" ") { it.text }, wordList.map { it.confidence }.average(),
            union(wordList.map { it.roi }), wordList)
    }

    /** Compares the glyph's ink, sampled on the 7-row grid of its line, with each template. */
    private fun readGlyph(raster: Raster, ink: BooleanArray, run: IntRange, rows: IntRange, unit: Double): Glyph {
        val cols = max(1, ((run.last - run.first + 1) / unit).roundToInt())
        var best = '?'
        var bestScore = Int.MAX_VALUE
        for ((ch, template) in glyphs) {
            val span = columns(template)
            var score = kotlin.math.abs(span.last - span.first + 1 - cols) * 7
            val width = span.last - span.first + 1
            for (r in 0 until 7) for (c in 0 until width) {
                val x = (run.first + (c + 0.5) * (run.last - run.first + 1) / width).toInt().coerceIn(run.first, run.last)
                val y = (rows.first + (r + 0.5) * unit).toInt().coerceIn(rows.first, rows.last)
                val expected = template[r] and (16 shr (span.first + c)) != 0
                if (ink[y * raster.width + x] != expected) score++
            }
            if (score < bestScore) {
                bestScore = score
                best = ch
            }
        }
        return Glyph(best.toString(), (1.0 - bestScore / 35.0).coerceIn(0.0, 1.0), roi(raster, run.first, rows.first, run.last, rows.last))
    }

    private fun roi(raster: Raster, left: Int, top: Int, right: Int, bottom: Int): List<PointF> {
        val l = left.toFloat() / raster.width
        val t = top.toFloat() / raster.height
        val r = (right + 1).toFloat() / raster.width
        val b = (bottom + 1).toFloat() / raster.height
        return listOf(PointF(l, t), PointF(r, t), PointF(r, b), PointF(l, b))
    }

    private fun union(rois: List<List<PointF>>): List<PointF> {
        val points = rois.flatten()
        val l = points.minOf { it.x }
        val t = points.minOf { it.y }
        val r = points.maxOf { it.x }
        val b = points.maxOf { it.y }
        return listOf(PointF(l, t), PointF(r, t), PointF(r, b), PointF(l, b))
    }
}
