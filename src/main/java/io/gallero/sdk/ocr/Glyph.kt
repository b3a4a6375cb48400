/*
 * Holds a single recognized glyph: text, confidence and a polygon of PointF corners. Like Block,
 * it is built from a map or JSON, deep-copied, and serialized back to JSON, but it has no
 * children.
 */
package io.gallero.sdk.ocr

import android.graphics.PointF
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
data class Glyph(
    override val text: String,
    override val confidence: Double,
    override val roi: List<PointF>
) : OcrElement(), Parcelable {

    @IgnoredOnParcel
    override val _type: String = "Glyph"

    /**
     * getValue throws if text, confidence or roi is missing, and a point lacking x or y fails its
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        text = source.getValue("text") as String,
        confidence = (source.getValue("confidence") as Number).toDouble(),
        roi = (source.getValue("roi") as List<Any?>).map {
            val point = it as Map<String, Any?>
            PointF(
                (point["x"] as Number).toFloat(),
                (point["y"] as Number).toFloat()
            )
        }.toList()
    )

    constructor(json: JSONObject) : this(
        source = json.toMap()
    )

    /**
     * New PointF objects keep the copy's roi separate from the original's mutable points.
     */
    override fun clone() = Glyph(
        text,
        confidence,
        roi.map { PointF(it.x, it.y) }
    )

    /**
     * The JSON matches the keys the map constructor expects. The config goes unused because there
     * are no nested elements.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", "Glyph")
        put("text", text)
        put("confidence", confidence)
        val roiArray = JSONArray().also { array ->
            roi.forEach {
                array.put(JSONObject().put("x", it.x).put("y", it.y))
            }
        }
        put("roi", roiArray)
    }

}
