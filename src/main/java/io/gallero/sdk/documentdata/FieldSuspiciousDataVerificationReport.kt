package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * Verification result: validity of data matching certain textual or numeric patterns.
 */
@Parcelize
data class FieldSuspiciousDataVerificationReport(
    val fieldFullName: String,
    val isSuspicious: Boolean
) : Parcelable {
    /**
     * Constructs a `FieldSuspiciousDataVerificationReport` object from JSON data.
     * @property [json] JSON representation of the `FieldSuspiciousDataVerificationReport` object.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Constructs a `FieldSuspiciousDataVerificationReport` object from the map object that contains 'fieldFullName' and 'isSuspicious' entries.
     * @property [source] map representation of a `FieldSuspiciousDataVerificationReport`.
     */
    constructor(source: Map<String, Any?>) : this(
        fieldFullName = source.getValue("fieldFullName") as String,
        isSuspicious = source.getValue("isSuspicious") as Boolean,
    )

    /**
     * These keys are the ones the map constructor reads with getValue. A renamed key here makes
     * the JSON output unparseable by this class.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        put("fieldFullName", fieldFullName)
        // Written as a boolean, since the reading side casts this entry to Boolean.
        put("isSuspicious", isSuspicious)
    }

    /**
     * Both fields are immutable values, so this copy is equal to the original under data-class
     * equality.
     */
    fun clone(): FieldSuspiciousDataVerificationReport =
        FieldSuspiciousDataVerificationReport(
            fieldFullName = fieldFullName,
            isSuspicious = isSuspicious
        )
}
