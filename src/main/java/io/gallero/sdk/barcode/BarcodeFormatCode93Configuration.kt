/*
 * Holds one barcode format's one-dimensional scanning options and converts them between Kotlin
 * objects, string-keyed maps, JSONObject and Android Parcel. Maps and JSON go through the
 * secondary constructors, which fill any absent key with the same default as the primary
 * constructor, and toJson writes the values back under those same keys plus a "_type" tag.
 * writeToParcel and CREATOR must keep one shared field order and encoding: booleans as 1 or 0
 * ints, and the confirmation mode as its enum name. equals, hashCode, clone and toString all cover
 * the same ten properties.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Every property is a var, so an instance used as a map key or set member changes its hash when
 * edited; clone builds a separate instance holding the same values.
 */
data class BarcodeFormatCode93Configuration(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    override var minimum1DQuietZoneSize: Int = 6,
    override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
    override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,
    var stripCheckDigits: Boolean = false,
    var minimumTextLength: Int = 1,
    var maximumTextLength: Int = 0,
    var enableOneDBlurScanner: Boolean = true
) :
    BarcodeFormatOneDConfigurationBase(),
    Parcelable {

    /**
     * Matches the "_type" value that toJson writes; the map constructor never reads that key.
     */
    override val _type = "BarcodeFormatCode93Configuration"

    // Keys missing from the map fall back to the primary constructor's defaults.
    constructor(source: Map<String, Any?>) : this(
        regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
        minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
        minimum1DQuietZoneSize = if (source.containsKey("minimum1DQuietZoneSize")) (source["minimum1DQuietZoneSize"] as Number).toInt() else 6,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult = if (source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult")) (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt() else 1,
        oneDConfirmationMode = if (source.containsKey("oneDConfirmationMode")) OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String) else OneDConfirmationMode.THOROUGH,
        stripCheckDigits = if (source.containsKey("stripCheckDigits")) source["stripCheckDigits"] as Boolean else false,
        minimumTextLength = if (source.containsKey("minimumTextLength")) (source["minimumTextLength"] as Number).toInt() else 1,
        maximumTextLength = if (source.containsKey("maximumTextLength")) (source["maximumTextLength"] as Number).toInt() else 0,
        enableOneDBlurScanner = if (source.containsKey("enableOneDBlurScanner")) source["enableOneDBlurScanner"] as Boolean else true
    )


    /**
     * The JSON object is turned into a map first, so the map constructor's defaults apply to every
     * missing key. A key that is present but holds the wrong type, or null, fails its cast and
     * throws. Numeric keys are cast to Number, so an integer such as 1 for minimumSizeScore is
     * accepted and becomes 1.0.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Arguments are passed by position, so their order must follow the primary constructor's
     * parameter order.
     */
    override fun clone() = BarcodeFormatCode93Configuration(
            regexFilter,
    minimumSizeScore,
    addAdditionalQuietZone,
    minimum1DQuietZoneSize,
    minimumNumberOfRequiredFramesWithEqualRecognitionResult,
    oneDConfirmationMode,
    stripCheckDigits,
    minimumTextLength,
    maximumTextLength,
    enableOneDBlurScanner
        )

                /**
                 * Uses a nested multiply-by-31 scheme with regexFilter innermost, so every
                 * property contributes. Double.hashCode treats NaN as equal to itself and 0.0 as
                 * different from -0.0, which matches the compareTo check in equals.
                 */
                override fun hashCode() =
                    enableOneDBlurScanner.hashCode() +
                    31 * (maximumTextLength.hashCode() +
                    31 * (minimumTextLength.hashCode() +
                    31 * (stripCheckDigits.hashCode() +
                    31 * (oneDConfirmationMode.hashCode() +
                    31 * (minimumNumberOfRequiredFramesWithEqualRecognitionResult.hashCode() +
                    31 * (minimum1DQuietZoneSize.hashCode() +
                    31 * (addAdditionalQuietZone.hashCode() +
                    31 * (minimumSizeScore.hashCode() +
                    31 * regexFilter.hashCode()))))))))


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BarcodeFormatCode93Configuration) return false
        if (regexFilter != other.regexFilter) return false
        // compareTo is used instead of != so that NaN equals NaN and 0.0 differs from -0.0, which
        // keeps equal objects' hash codes equal.
        if (minimumSizeScore.compareTo(other.minimumSizeScore) != 0) return false
        if (addAdditionalQuietZone != other.addAdditionalQuietZone) return false
        if (minimum1DQuietZoneSize != other.minimum1DQuietZoneSize) return false
        if (minimumNumberOfRequiredFramesWithEqualRecognitionResult != other.minimumNumberOfRequiredFramesWithEqualRecognitionResult) return false
        if (oneDConfirmationMode != other.oneDConfirmationMode) return false
        if (stripCheckDigits != other.stripCheckDigits) return false
        if (minimumTextLength != other.minimumTextLength) return false
        if (maximumTextLength != other.maximumTextLength) return false
        if (enableOneDBlurScanner != other.enableOneDBlurScanner) return false
        return true
    }

    /**
     * Writes every property under the key the map constructor reads, and the mode goes through
     * OneDConfirmationMode.toJson, which the map constructor decodes with fromJson.
     */
    override fun toJson(
            config: ToJsonConfiguration
    ): JSONObject = JSONObject().apply {
        put("_type", "BarcodeFormatCode93Configuration")
        put("regexFilter", regexFilter)
                    put("minimumSizeScore", minimumSizeScore)
                    put("addAdditionalQuietZone", addAdditionalQuietZone)
                    put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
                    put("minimumNumberOfRequiredFramesWithEqualRecognitionResult", minimumNumberOfRequiredFramesWithEqualRecognitionResult)
                    put("oneDConfirmationMode", oneDConfirmationMode.toJson())
                    put("stripCheckDigits", stripCheckDigits)
                    put("minimumTextLength", minimumTextLength)
                    put("maximumTextLength", maximumTextLength)
                    put("enableOneDBlurScanner", enableOneDBlurScanner)
    }


    override fun toString(): String = "BarcodeFormatCode93Configuration(regexFilter=" + regexFilter + ", minimumSizeScore=" + minimumSizeScore + ", addAdditionalQuietZone=" + addAdditionalQuietZone + ", minimum1DQuietZoneSize=" + minimum1DQuietZoneSize + ", minimumNumberOfRequiredFramesWithEqualRecognitionResult=" + minimumNumberOfRequiredFramesWithEqualRecognitionResult + ", oneDConfirmationMode=" + oneDConfirmationMode + ", stripCheckDigits=" + stripCheckDigits + ", minimumTextLength=" + minimumTextLength + ", maximumTextLength=" + maximumTextLength + ", enableOneDBlurScanner=" + enableOneDBlurScanner + ")"
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
    /**
     * The write order here is the read order in createFromParcel, so any field added, removed or
     * reordered must be changed in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
                    writeString(regexFilter)
                    writeDouble(minimumSizeScore)
                    writeInt(if (addAdditionalQuietZone) 1 else 0)
                    writeInt(minimum1DQuietZoneSize)
                    writeInt(minimumNumberOfRequiredFramesWithEqualRecognitionResult)
                    // Written by enum name because createFromParcel rebuilds the mode with
                    // valueOf, which throws if the name matches no constant.
                    writeString(oneDConfirmationMode.name)
                    writeInt(if (stripCheckDigits) 1 else 0)
                    writeInt(minimumTextLength)
                    writeInt(maximumTextLength)
                    writeInt(if (enableOneDBlurScanner) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR =
                object : Parcelable.Creator<BarcodeFormatCode93Configuration> {
                    override fun createFromParcel(parcel: Parcel) =
                            with(parcel) {
                                // Values are read back by position in exactly the order
                                // writeToParcel wrote them. Each readInt() != 0 restores one
                                // boolean, and readString()!! throws if the parcel holds a null
                                // string.
                                BarcodeFormatCode93Configuration(
                            readString()!!,
                    readDouble(),
                    readInt() != 0,
                    readInt(),
                    readInt(),
                    OneDConfirmationMode.valueOf(readString()!!),
                    readInt() != 0,
                    readInt(),
                    readInt(),
                    readInt() != 0
                                )
                            }
                    // Returns an array with every element null, for the Parcelable framework to
                    // fill.
                    override fun newArray(size: Int) = arrayOfNulls<BarcodeFormatCode93Configuration>(size)
                }

        /**
         * Returns an instance that uses every primary-constructor default, for example
         * minimum1DQuietZoneSize 6, minimumTextLength 1 and THOROUGH confirmation.
         */
        @JvmStatic
        fun default_() = BarcodeFormatCode93Configuration()
    }
}
