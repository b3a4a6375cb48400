package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * Verification result: validity of data composed of checksums.
 */
@Parcelize
data class FieldInvalidDataVerificationReport(
    val fieldFullName: String,
    val isInvalid: Boolean
) : Parcelable {
    /**
     * Constructs a `FieldInvalidDataVerificationReport` object from JSON data.
     * @property [json] JSON representation of the `FieldInvalidDataVerificationReport` object.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Constructs a `FieldInvalidDataVerificationReport` object from a map object that contains 'fieldFullName' and 'isInvalid' entries.
     * @property [source] map representation of a `FieldInvalidDataVerificationReport` object.
     */
    constructor(source: Map<String, Any?>) : this(
        fieldFullName = source.getValue("fieldFullName") as String,
        isInvalid = source.getValue("isInvalid") as Boolean
    )

    /**
     * Keys must match the map constructor. It reads them with getValue and throws if one is
     * missing, so renaming either key breaks parsing.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        put("fieldFullName", fieldFullName)
        // Stored as a JSON boolean to match the Boolean cast applied when reading.
        put("isInvalid", isInvalid)
    }

    /**
     * Both fields are immutable, so the copy is equal to the original under data-class equality.
     */
    fun clone(): FieldInvalidDataVerificationReport =
        FieldInvalidDataVerificationReport(
            fieldFullName = fieldFullName,
            isInvalid = isInvalid
        )
}
