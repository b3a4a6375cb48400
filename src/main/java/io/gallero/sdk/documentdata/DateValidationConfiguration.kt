package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Configures date validation for a specific document field.
 *
 * Validates that the extracted date year falls within the allowed range.
 *
 * @param minYear Minimum allowed year. Defaults to 0.
 * @param maxYear Maximum allowed year. Defaults to 2999.
 * @param fieldTypeName The name of the field type this config applies to.
 */
@Parcelize
data class DateValidationConfiguration(
    var minYear: Int = 0,
    var maxYear: Int = 2999,
    var fieldTypeName: String
) : DocumentDataExtractorConfigurationElement(), Parcelable {

    /** Secondary constructor to load an instance from a serialized map. */
    constructor(source: Map<String, Any?>) : this(
        if (source.contains("minYear")) (source["minYear"] as Number).toInt() else 0,
        if (source.contains("maxYear")) (source["maxYear"] as Number).toInt() else 2999,
        source.getValue("fieldTypeName") as String
    )

    /** Secondary constructor to load an instance from a JSON object. */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * The type tag is constant and set on every construction, so it is left out of the parcel.
     */
    @IgnoredOnParcel
    override val _type = "DateValidationConfiguration"

    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        // The type tag lets a reader of the JSON tell which configuration element to build; it
        // matches _type.
        put("_type", "DateValidationConfiguration")
        put("minYear", minYear)
        put("maxYear", maxYear)
        put("fieldTypeName", fieldTypeName)
    }

    /**
     * All three fields are immutable values, so the copy shares nothing that can change.
     */
    override fun clone() = DateValidationConfiguration(minYear, maxYear, fieldTypeName)
}
