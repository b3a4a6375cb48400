package io.gallero.sdk.genericdocument

import android.graphics.PointF
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.image.ImageRef
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 * Represents a field that has been extracted from a generic document or an ID card.
 *
 * @property type describes what kind of field has been extracted
 * @property value OCR result represents the field text data that has been extracted
 * @property confidenceWeight confidence weight of the field
 * @property image cropped field image
 * @property polygonInRoot polygon that describes the field location on the rectified image
 * @property validationStatus extracted field validation status
 * @property parsedData extracted field parsed data
 */
@Parcelize
data class Field(
    val type: FieldType,
    val value: OcrResult?,
    val confidenceWeight: Double = 1.0,
    val image: ImageRef? = null,
    val polygonInRoot: List<PointF>,
    val validationStatus: FieldValidationStatus = FieldValidationStatus.NONE,
    val parsedData: List<FieldParsedData> = emptyList()
) : AutoCloseable, Parcelable {

    /**
     * Not parcelled, so a Field restored from a Parcel always starts unclosed.
     */
    @IgnoredOnParcel
    private var _closed = false

    /**
     * "type", "value" and "polygonInRoot" are required (getValue throws NoSuchElementException);
     * other keys fall back to the constructor defaults.
     */
    internal constructor(source: Map<String, Any?>) : this(
        FieldType(source.getValue("type") as Map<String, Any>),
        if ((source.getValue("value") ?: JSONObject.NULL) != JSONObject.NULL) {
            OcrResult(source.getValue("value") as Map<String, Any>)
        } else null,
        if (source.containsKey("confidenceWeight")) (source["confidenceWeight"] as Number).toDouble() else 1.0,
        if (source.containsKey("image") && (source["image"] ?: JSONObject.NULL) != JSONObject.NULL) {
            ImageRef.fromJson(source["image"] as Map<String, Any>)
        } else null,
        (source.getValue("polygonInRoot") as List<Map<String, Any>>).map { p ->
            PointF((p["x"] as Number).toFloat(), (p["y"] as Number).toFloat())
        }.toList(),
        if (source.containsKey("validationStatus")) FieldValidationStatus.fromJson(source["validationStatus"] as String) else FieldValidationStatus.NONE,
        if (source.containsKey("parsedData")) (source["parsedData"] as List<Map<String, Any>>).map { FieldParsedData(it) }.toList() else listOf()
    )

    internal constructor(json: JSONObject) : this(json.toMap())

    /**
     * Rebuilds nested objects so the copy shares no points or lists; the image becomes a new
     * ImageRef with the same uniqueId.
     */
    fun clone(): Field {
        return Field(
            type = this.type.copy(),
            value = this.value?.clone(),
            confidenceWeight = this.confidenceWeight,
            image = this.image?.let { ImageRef(it.uniqueId, true) },
            polygonInRoot = this.polygonInRoot.map { p -> PointF(p.x, p.y) },
            validationStatus = this.validationStatus,
            parsedData = this.parsedData.map { it.copy()}
        )
    }



    override fun close() {
        // Repeated calls do nothing, so the image is closed at most once.
        if (_closed) return // Prevent close from being called twice
        image?.close()
        _closed = true
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {

        val json = JSONObject()
        json.put("type", type.toJson(config))
        // Written as JSONObject.NULL rather than left out, because the map constructor requires
        // the key.
        json.put("value", value?.toJson(config) ?: JSONObject.NULL)
        json.put("confidenceWeight", confidenceWeight)

        if (config.serializeImages) {
            json.put("image", image?.toJson(config.imageSerializationMode) ?: JSONObject.NULL)
        }

        val polygonJson = JSONArray()
        polygonInRoot.forEach { polygonJson.put(JSONObject().put("x", it.x).put("y", it.y)) }
        json.put("polygonInRoot", polygonJson)

        json.put("validationStatus", validationStatus.toJson())

        val parsedDataJson = JSONArray()
        parsedData.forEach { parsedDataJson.put(it.toJson(config)) }
        json.put("parsedData", parsedDataJson)

        return json
    }
}
