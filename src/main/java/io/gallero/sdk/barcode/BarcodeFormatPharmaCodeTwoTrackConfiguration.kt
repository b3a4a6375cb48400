/*
 * Holds the settings for the two-track pharma code barcode format and moves them between a map, a
 * JSONObject and a Parcel. The JSON constructor turns the object into a map and hands it to the
 * map constructor, which uses the same defaults as the primary constructor, while toJson writes
 * every field plus a type tag.
 */
package io.gallero.sdk.barcode

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class BarcodeFormatPharmaCodeTwoTrackConfiguration(

    override var regexFilter: String = "",

    override var minimumSizeScore: Double = 0.0,

    override var addAdditionalQuietZone: Boolean = false,

    var minimumValue: Int = 364

) : BarcodeFormatFourStateConfigurationBase(), Parcelable {

    override val _type: String = "BarcodeFormatPharmaCodeTwoTrackConfiguration"

    /**
     * All four fields are immutable values, so the data-class copy gives a fully independent
     * instance.
     */
    override fun clone() = copy()

    // A key that is present must hold a non-null value of the expected type; missing keys fall back to defaults.
    constructor(source: Map<String, Any?>) : this(
            if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
            if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
            if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
            if (source.containsKey("minimumValue")) (source["minimumValue"] as Number).toInt() else 364
    ) {}

    companion object {

        /**
         * Lets Java callers write BarcodeFormatPharmaCodeTwoTrackConfiguration.default_() without
         * going through Companion.
         */
        @JvmStatic
        fun default_() = BarcodeFormatPharmaCodeTwoTrackConfiguration()
    }

    /**
     * A wrong-typed value, such as a string minimumValue, fails the cast in the map constructor.
     */
    constructor(json: JSONObject) : this(json.toMap())

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration) = JSONObject().apply {
        // The same literal as _type, so the tag and the property stay equal.
        put("_type", "BarcodeFormatPharmaCodeTwoTrackConfiguration")
        put("regexFilter", regexFilter)
        put("minimumSizeScore", minimumSizeScore)
        put("addAdditionalQuietZone", addAdditionalQuietZone)
        put("minimumValue", minimumValue)
    }
}
