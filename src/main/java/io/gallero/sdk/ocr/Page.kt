/*
 * Holds the top level of an OCR result: the full text, a confidence value, a region given as
 * points, and nested blocks. A Page can be parceled, or written to JSON with points as x/y objects
 * and blocks through their own toJson. It can also be rebuilt from a map with the same keys, or
 * from a JSONObject that is first converted to such a map.
 */
package io.gallero.sdk.ocr

import android.graphics.PointF
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlin.collections.getValue
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
data class Page(
        override val text: String,
        override val confidence: Double,
        override val roi: List<PointF>,
        val blocks: List<Block>
) : OcrElement(), Parcelable {
    /**
     * A constant outside the constructor, so it is left out of the parcel and written to JSON as a
     * literal.
     */
    @IgnoredOnParcel
    override val _type: String = "Page"

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "Page")
        json.put("text", text)
        json.put("confidence", confidence)
        val roiArray = JSONArray()
        for (p in roi) {
            val ptJson = JSONObject()
            ptJson.put("x", p.x)
            ptJson.put("y", p.y)

            roiArray.put(ptJson)
        }
        json.put("roi", roiArray)
        val blocksArray = JSONArray()
        for (b in blocks) {
            blocksArray.put(b.toJson(config))
        }
        json.put("blocks", blocksArray)
        return json
    }

    // Deep copy: points and blocks are copied as well
    override fun clone(): Page {
        return Page(
                text,
                confidence,
                roi.map { PointF(it.x, it.y) },
                blocks.map { it.clone() }
        )
    }

    constructor(json: JSONObject) : this(
            json.toMap()
    )

    /**
     * getValue throws when a key is absent, and the casts throw on wrong types. Any Number is
     * accepted, e.g. an integer confidence of 1 becomes 1.0, and point coordinates are narrowed to
     * Float.
     */
    constructor(source: Map<String, Any?>) : this(
            text = source.getValue("text") as String,
            confidence = (source.getValue("confidence") as Number).toDouble(),
            roi = (source.getValue("roi") as List<Any?>).map { v ->
                val point = v as Map<String, Any?>
                PointF((point["x"] as Number).toFloat(), (point["y"] as Number).toFloat())
            }.toList(),
            blocks = (source.getValue("blocks") as List<Any?>).map { Block(it as Map<String, Any?>) }.toList()
    )
}
