/*
 * Holds one patient-info region: its outline points, the recognized fields inside it and a
 * contents flag. It is built from a JSON object or a map, written back to JSON under the same
 * keys, and can be deep-copied.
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
data class MedicalCertificatePatientInfoBox(
    val quad: List<PointF>,
    val fields: List<MedicalCertificatePatientInfoField>,
    val hasContents: Boolean = false
) : Parcelable {

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * An absent hasContents key yields false, because the && stops before the cast. A missing
     * fields key makes getValue throw NoSuchElementException.
     */
    constructor(source: Map<String, Any?>) : this(
        /* quad = */ (source["quad"] as List<Map<String, Any?>>)
            .map {
                // Any Number is accepted, so {"x": 3, "y": 4.5} becomes PointF(3.0, 4.5).
                val x = (it["x"] as Number).toFloat()
                val y = (it["y"] as Number).toFloat()
                PointF(x, y)
            }.toList(),
        /* fields = */ (source.getValue("fields") as List<Map<String, Any?>>)
            .map {
                MedicalCertificatePatientInfoField(it)
            }.toList(),
        /* hasContents =*/ source.containsKey("hasContents") && source["hasContents"] as Boolean)

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject()
            .put("quad", JSONArray().apply {
                quad.forEach {
                    put(JSONObject()
                        .put("x", it.x)
                        .put("y", it.y))
                }
            })
            .put("fields", JSONArray().apply {
                fields.forEach { put(it.toJson(config)) }
            })
            .put("hasContents", hasContents)
    }

    /**
     * PointF is mutable, so each point is rebuilt and each field cloned; copy keeps hasContents as
     * it is.
     */
    fun clone(): MedicalCertificatePatientInfoBox = copy(
        /* quad = */ quad.map { PointF(it.x, it.y) },
        /* fields = */ fields.map { it.clone() }
    )
}
