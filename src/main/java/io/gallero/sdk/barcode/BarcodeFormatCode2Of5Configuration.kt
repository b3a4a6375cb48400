/*
 * Holds the recognition settings for the 2-of-5 barcode family as a mutable, parcelable data class
 * built on the shared 1D base configuration. Values take three forms: the primary constructor with
 * its defaults, the JSONObject written by toJson, and the map or JSONObject read back by the
 * secondary constructors. For any missing key, the map constructor falls back to the same defaults
 * as the primary constructor. Both clone and the map constructor must be kept in step with the
 * primary constructor's parameter list.
 */
package io.gallero.sdk.barcode

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * Parcelize builds the parcel from the primary constructor's parameters, so a new field must be
 * added there for it to be written to the parcel.
 */
@Parcelize
data class BarcodeFormatCode2Of5Configuration (
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    override var minimum1DQuietZoneSize: Int = 6,
    override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
    override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,
    var stripCheckDigits: Boolean = false,
    var minimumTextLength: Int = 1,
    var maximumTextLength: Int = 0,
    var iata2of5: Boolean = true,
    var code25: Boolean = false,
    var industrial2of5: Boolean = true,
    var useIATA2OF5Checksum: Boolean = true

) : BarcodeFormatOneDConfigurationBase(), Parcelable {

    /**
     * Kept out of the parcel, since every instance gets the same value from this initializer.
     * toJson writes it first so readers can tell which configuration a JSON object holds.
     */
    @IgnoredOnParcel
    override val _type = "BarcodeFormatCode2Of5Configuration"

    companion object {

        /**
         * JvmStatic lets Java callers write BarcodeFormatCode2Of5Configuration.default() without
         * going through Companion.
         */
        @JvmStatic
        fun default(): BarcodeFormatCode2Of5Configuration {
            return BarcodeFormatCode2Of5Configuration()
        }
    }

    override fun clone(): BarcodeFormatCode2Of5Configuration {
        // The arguments are positional, in primary-constructor order. Several neighbours are
        // Booleans, so putting two of them in the wrong order still compiles and silently swaps
        // their values.
        return BarcodeFormatCode2Of5Configuration(
            regexFilter,
            minimumSizeScore,
            addAdditionalQuietZone,
            minimum1DQuietZoneSize,
            minimumNumberOfRequiredFramesWithEqualRecognitionResult,
            oneDConfirmationMode,
            stripCheckDigits,
            minimumTextLength,
            maximumTextLength,
            iata2of5,
            code25,
            industrial2of5,
            useIATA2OF5Checksum
        )
    }

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        // Each key here must match the key the map constructor reads. oneDConfirmationMode is
        // stored in its toJson form, which the map constructor reads back as a String through
        // fromJson.
        return JSONObject()
            .put("_type", _type)
            .put("regexFilter", regexFilter)
            .put("minimumSizeScore", minimumSizeScore)
            .put("addAdditionalQuietZone", addAdditionalQuietZone)
            .put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
            .put("minimumNumberOfRequiredFramesWithEqualRecognitionResult", minimumNumberOfRequiredFramesWithEqualRecognitionResult)
            .put("oneDConfirmationMode", oneDConfirmationMode.toJson())
            .put("stripCheckDigits", stripCheckDigits)
            .put("minimumTextLength", minimumTextLength)
            .put("maximumTextLength", maximumTextLength)
            .put("iata2of5", iata2of5)
            .put("code25", code25)
            .put("industrial2of5", industrial2of5)
            .put("useIATA2OF5Checksum", useIATA2OF5Checksum)
    }

    /**
     * A key is read only if present. A present key holding null or a value of the wrong type
     * throws. Numeric fields go through Number, so 6.0 or 6.9 for minimum1DQuietZoneSize both
     * become 6.
     */
    constructor(source: Map<String, Any?>) : this(
        regexFilter = if(source.containsKey("regexFilter")) source["regexFilter"] as String else "",
        minimumSizeScore = if(source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        addAdditionalQuietZone = if(source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
        minimum1DQuietZoneSize = if(source.containsKey("minimum1DQuietZoneSize")) (source["minimum1DQuietZoneSize"] as Number).toInt() else 6,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult = if(source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult")) (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt() else 1,
        oneDConfirmationMode = if(source.containsKey("oneDConfirmationMode")) OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String) else OneDConfirmationMode.THOROUGH,
        stripCheckDigits = if(source.containsKey("stripCheckDigits")) source["stripCheckDigits"] as Boolean else false,
        minimumTextLength = if(source.containsKey("minimumTextLength")) (source["minimumTextLength"] as Number).toInt() else 1,
        maximumTextLength = if(source.containsKey("maximumTextLength")) (source["maximumTextLength"] as Number).toInt() else 0,
        iata2of5 = if(source.containsKey("iata2of5")) source["iata2of5"] as Boolean else true,
        code25 = if(source.containsKey("code25")) source["code25"] as Boolean else false,
        industrial2of5 = if(source.containsKey("industrial2of5")) source["industrial2of5"] as Boolean else true,
        useIATA2OF5Checksum = if(source.containsKey("useIATA2OF5Checksum")) source["useIATA2OF5Checksum"] as Boolean else true
    )

    /**
     * Converts the JSON to a map first, so the same defaults and casting rules apply.
     */
    constructor(json: JSONObject) : this(json.toMap())
}
