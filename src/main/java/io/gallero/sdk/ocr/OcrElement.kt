/*
 * OcrElement is the sealed base of the OCR result tree of Page, Block, Line, Word and Glyph, and
 * each of these exposes text, confidence, a region and a _type tag. The companion's invoke reads
 * "_type" from a parsed map and passes the map to the matching subclass constructor. Line's toJson
 * writes the "_type" value that this dispatch later reads back. The factory functions build each
 * kind directly from its fields.
 */
package io.gallero.sdk.ocr

import android.graphics.PointF
import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

sealed class OcrElement: Parcelable {

    companion object {
        /**
         * invoke lets Kotlin code call OcrElement(map). A missing or unknown "_type" throws
         * IllegalArgumentException, so a map with no "_type" gives the message "Unknown child
         * class name: null".
         */
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): OcrElement = when (source["_type"]) {
            "Word" -> Word(source)
            "Line" -> Line(source)
            "Block" -> Block(source)
            "Page" -> Page(source)
            "Glyph" -> Glyph(source)
            else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")

        }
        @JvmStatic
        fun glyph(text: String, confidence: Double, roi: List<PointF> ) = Glyph(text, confidence, roi)
        @JvmStatic
        fun word(text: String, confidence: Double, roi: List<PointF>,  glyphs: List<Glyph> ) = Word(text, confidence, roi, glyphs)
        @JvmStatic
        fun line(text: String, confidence: Double, roi: List<PointF>, words: List<Word> ) = Line(text, confidence, roi, words)
        @JvmStatic
        fun block(text: String, confidence: Double, roi: List<PointF>, lines: List<Line> ) = Block(text, confidence, roi, lines)
        @JvmStatic
        fun page(text: String, confidence: Double, roi: List<PointF>, blocks: List<Block> ) = Page(text, confidence, roi, blocks)
    }
    abstract val text: String
    abstract val confidence: Double
    abstract val roi: List<PointF>

    /**
     * Subclasses narrow the return type, as Line.clone returns a Line.
     */
    abstract fun clone(): OcrElement
    /**
     * _type is the name that the invoke dispatch matches on.
     */
    abstract val _type: String

    /**
     * When no configuration is passed, ToJsonConfiguration.default() is used.
     */
    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject
}
