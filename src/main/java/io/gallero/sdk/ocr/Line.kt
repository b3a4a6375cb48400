/*
 * Line holds one recognized line of text with its confidence, its region as a list of points and
 * the Words it contains. It converts both ways between itself and JSON-style data. The map
 * constructor reads a parsed map, and toJson writes the same keys back, nesting each Word's own
 * JSON output. clone returns a deep copy, so changing the copy's points never touches the
 * original.
 */
package io.gallero.sdk.ocr

import android.graphics.PointF
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 * Line of [Word]s and [confidence]
 */
@Parcelize
data class Line(
    override val text: String,
    override val confidence: Double,
    override val roi: List<PointF>,
    val words: List<Word>
) : OcrElement() {

    /**
     * A missing key or a value of the wrong type makes a cast throw. Any Number is accepted for
     * confidence, so an integer 1 in the map becomes 1.0.
     */
    internal constructor( source: Map<String, Any?>) : this(
        text = source["text"] as String,
        confidence= (source["confidence"] as Number).toDouble(),
        roi = (source["roi"] as List<Any?>).map {
            // Each roi entry must be a map with numeric "x" and "y" values, for example {"x": 3,
            // "y": 4} gives PointF(3f, 4f).
            val point = it as Map<String, Any?>
            val x = (point["x"] as Number).toFloat()
            val y = (point["y"] as Number).toFloat()
            PointF(x, y)
        }.toList(),
        words = (source["words"] as List<Any?>).map { Word(it as Map<String, Any?>) }.toList()
    )
    /**
     * Converts the JSONObject to a map with toMap and then parses it through the map constructor.
     */
    internal constructor( json: JSONObject) : this(json.toMap())

    /**
     * _type is left out of the parcel because it is a fixed value. It is the discriminator that
     * OcrElement's invoke reads.
     */
    @IgnoredOnParcel
    override val _type: String = "Line"

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "Line")
        json.put("text", text)
        json.put("confidence", confidence)
        // Each point is written as an {"x","y"} object, the same shape the map constructor reads.
        json.put("roi", JSONArray().apply { roi.forEach { p -> put(JSONObject().put("x", p.x).put("y", p.y)) } })
        json.put("words", JSONArray().apply { words.forEach { w -> put(w.toJson(config)) } })
        return json
    }

    /**
     * PointF is mutable, so new PointF instances are built instead of sharing them. Words are
     * copied through their own clone.
     */
    override fun clone(): Line = Line(
        text=text,
        confidence=confidence,
        roi = roi.map { PointF(it.x, it.y) },
        words = words.map { it.clone() }
    )
}
