/*
 * Holds one recognized date on a medical certificate: its quad points, a value string, the raw
 * string, a date type and a recognition confidence. It follows the same map, JSONObject, clone and
 * toJson pattern as the check box record, with UNDEFINED as the default type.
 */
package io.gallero.sdk.medicalcertificate

import android.graphics.PointF
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class MedicalCertificateDateRecord(
    val quad: List<PointF>,
    val value: String = "",
    val rawString: String = "",
    val type: MedicalCertificateDateRecordType = MedicalCertificateDateRecordType.UNDEFINED,
    val recognitionConfidence: Double = 0.0
) : Parcelable {

    /**
     * Keys other than quad default only when absent; a present key holding null fails its String
     * or Number cast and throws.
     */
    constructor(source: Map<String, Any?>) : this(
        // "quad" is required; a missing key throws
        quad = (source.getValue("quad") as List<Any?>).map {
            val point = it as Map<String, Any?>
            PointF((point["x"] as Number).toFloat(), (point["y"] as Number).toFloat())
        }.toList(),
        value = if (source.containsKey("value")) source["value"] as String else "",
        rawString = if (source.containsKey("rawString")) source["rawString"] as String else "",
        type = if (source.containsKey("type")) MedicalCertificateDateRecordType.fromJson(source["type"] as String)
        else MedicalCertificateDateRecordType.UNDEFINED,
        recognitionConfidence = if (source.containsKey("recognitionConfidence"))
            (source["recognitionConfidence"] as Number).toDouble() else 0.0
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Copies each PointF so the clone's mutable points are not shared with the original.
     */
    fun clone(): MedicalCertificateDateRecord =
        MedicalCertificateDateRecord(
            quad = quad.map { PointF(it.x, it.y) },
            value = value,
            rawString = rawString,
            type = type,
            recognitionConfidence = recognitionConfidence
        )

    /**
     * JSONObject.put throws JSONException for NaN or infinite doubles, so a non-finite
     * recognitionConfidence makes this fail.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put(
            "quad", JSONArray().apply {
                quad.forEach { put(JSONObject().put("x", it.x).put("y", it.y)) }
            }
        )
        put("value", value)
        put("rawString", rawString)
        put("type", type.toJson())
        put("recognitionConfidence", recognitionConfidence)
    }
}
