/*
 * Holds one OCR block: its recognized text, a confidence score, a polygon of PointF corners and
 * the lines it contains. It can be built from a map or from a JSONObject (turned into a map
 * first), deep-copied, and written back to JSON under the same keys.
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
data class Block(
    override val text: String,
    override val confidence: Double,
    override val roi: List<PointF>,
    /**
     * Resulted sequence of lines.
     */
    val lines: List<Line>
) : OcrElement(), Parcelable {

    @IgnoredOnParcel
    override val _type: String = "Block"

    /**
     * The keys text, confidence, roi and lines must all be present, or getValue throws. Any Number
     * is accepted, so a confidence of 1 becomes 1.0.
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
        }.toList(),
        lines = (source.getValue("lines") as List<Any?>).map { Line(it as Map<String, Any?>) }.toList()
    )

    constructor(json: JSONObject) : this(
        source = json.toMap()
    )

    /**
     * Each PointF is mutable, so it is recreated and each line is cloned; edits to the copy then
     * leave the original untouched.
     */
    override fun clone() = Block(
        text,
        confidence,
        roi.map { PointF(it.x, it.y) },
        lines.map { it.clone() }
    )

    /**
     * The output uses the keys the map constructor reads, plus _type. The config is passed only to
     * the nested lines.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", "Block")
        put("text", text)
        put("confidence", confidence)
        val roiArray = JSONArray().also { array ->
            roi.forEach {
                array.put(JSONObject().put("x", it.x).put("y", it.y))
            }
        }
        put("roi", roiArray)
        val linesArray = JSONArray().also { array ->
            lines.forEach { array.put(it.toJson(config)) }
        }
        put("lines", linesArray)
    }

}
