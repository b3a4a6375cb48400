/*
 * Holds one recognized check box: its type, checked state, confidence and quad points. It can be
 * built from a key-value map or from a JSONObject converted to one, and toJson writes back the
 * same key names the map constructor reads.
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
data class MedicalCertificateCheckBox(
    val type: MedicalCertificateCheckBoxType = MedicalCertificateCheckBoxType.UNKNOWN,
    val checked: Boolean = false,
    val checkedConfidence: Double = 0.0,
    val quad: List<PointF>,
) : Parcelable {

    /**
     * Optional keys take their defaults only when absent; a present key with a null or wrongly
     * typed value fails its cast and throws.
     */
    constructor(source: Map<String, Any?>) : this(
        type = if (source.containsKey("type")) MedicalCertificateCheckBoxType.fromJson(source["type"] as String)
        else MedicalCertificateCheckBoxType.UNKNOWN,
        checked = if (source.containsKey("checked")) source["checked"] as Boolean else false,
        checkedConfidence = if (source.containsKey("checkedConfidence")) (source["checkedConfidence"] as Number).toDouble()
        else 0.0,
        // "quad" is required; a missing key throws
        quad = (source.getValue("quad") as List<Any?>).map {
            val point = it as Map<String, Any?>
            // Reading as Number accepts both integers and decimals, e.g. {x: 3, y: 4.5} gives
            // PointF(3f, 4.5f).
            PointF((point["x"] as Number).toFloat(), (point["y"] as Number).toFloat())
        }.toList(),
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * New PointF objects are made because PointF is mutable, so editing the clone's points leaves
     * the original's untouched.
     */
    fun clone(): MedicalCertificateCheckBox =
        MedicalCertificateCheckBox(
            type = type,
            checked = checked,
            checkedConfidence = checkedConfidence,
            quad = quad.map { PointF(it.x, it.y) },
        )

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("type", type.toJson())
        put("checked", checked)
        put("checkedConfidence", checkedConfidence)
        put(
            "quad", JSONArray().apply {
                quad.forEach { put(JSONObject().put("x", it.x).put("y", it.y)) }
            }
        )
    }
}
