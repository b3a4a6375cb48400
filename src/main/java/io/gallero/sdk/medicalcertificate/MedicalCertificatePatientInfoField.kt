/*
 * One recognized patient-info value with its type and recognition confidence. It is read from a
 * JSON object or map and written back to JSON under the keys type, value and
 * recognitionConfidence.
 */
package io.gallero.sdk.medicalcertificate

import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import kotlinx.parcelize.Parcelize

import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class MedicalCertificatePatientInfoField(
    val type: MedicalCertificatePatientInfoFieldType,
    val value: String,
    val recognitionConfidence: Double
) : Parcelable {
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * All three keys must be present, or getValue throws. The type string must match a constant
     * name exactly, and any Number confidence becomes a Double.
     */
    constructor(source: Map<String, Any?>) : this(
        /* type = */ MedicalCertificatePatientInfoFieldType.fromJson(source.getValue("type") as String),
        /* value = */ source.getValue("value") as String,
        /* recognitionConfidence = */ (source.getValue("recognitionConfidence") as Number).toDouble(),
    )

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject()
            .put("type", type.toJson())
            .put("value", value)
            .put("recognitionConfidence", recognitionConfidence)
    }

    fun clone(): MedicalCertificatePatientInfoField {
        return copy(type = type, value = value, recognitionConfidence = recognitionConfidence)
    }
}
