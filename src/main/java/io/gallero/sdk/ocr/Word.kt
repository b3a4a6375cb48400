/*
 * Word is one recognized word in an OCR result, holding its text, its confidence, a polygon of
 * points (roi) and the glyphs inside it. A Word can be built from a plain map or from a
 * JSONObject, which is first turned into a map. toJson writes the same keys back out and delegates
 * each glyph to its own toJson. The class is Parcelable and can be deep-cloned.
 */
package io.gallero.sdk.ocr

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
data class Word(
    override val text: String,
    override val confidence: Double,
    override val roi: List<PointF>,
    val glyphs: List<Glyph>
) : OcrElement(), Parcelable {
    override val _type = "Word"

    /**
     * getValue throws NoSuchElementException when a key is absent. A value of the wrong type makes
     * the casts throw. So the map must contain text, confidence, roi and glyphs.
     */
    constructor(source: Map<String, Any?>) : this(
        source.getValue("text") as String,
        (source.getValue("confidence") as Number).toDouble(),
        (source.getValue("roi") as List<Any?>).map {
            val point = it as Map<String, Any?>
            // Any Number is accepted for the coordinates, so both integer and floating-point JSON
            // values become Float.
            PointF((point["x"] as Number).toFloat(), (point["y"] as Number).toFloat())
        }.toList(),
        (source.getValue("glyphs") as List<Any?>).map { Glyph(it as Map<String, Any?>) }.toList()
    )
    constructor(json: JSONObject) : this(json.toMap())

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        // The type tag is written as a literal, matching _type.
        json.put("_type", "Word")
        json.put("text", text)
        json.put("confidence", confidence)
        json.put("roi", JSONArray().apply {
            roi.forEach {
                // Each point becomes an object with x and y keys, the same shape the map
                // constructor reads back.
                put(JSONObject().put("x", it.x).put("y", it.y))
            }
        })
        json.put("glyphs", JSONArray().apply {
            glyphs.forEach {
                put(it.toJson(config))
            }
        })
        return json
    }

    // Deep copy: points and glyphs are copied as well
    override fun clone(): Word = Word(
        text,
        confidence,
        roi.map { PointF(it.x, it.y) },
        glyphs.map { it.clone() }
    )
}
