/*
 * Holds the Codabar scanning settings as mutable properties and converts them to and from an
 * Android Parcel, a JSON object or map, and independent copies. The Parcel path runs through
 * writeToParcel and CREATOR.createFromParcel, which must write and read the same fields in the
 * same order. The JSON path runs through toJson, which writes every field plus a "_type" key, and
 * through the map constructor, which the JSONObject constructor calls after converting with toMap.
 * Every default value appears in both the primary constructor and the map constructor, so a change
 * to a default must be made in both places.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Configuration object for the Codabar barcode format.
 *
 * @constructor Constructs a new [BarcodeFormatCodabarConfiguration].
 * @param regexFilter Filter only barcodes with a matching content against a regular expression.
 * @param minimumSizeScore Filter only detections of at least the given size score.
 * @param addAdditionalQuietZone Whether to add an additional quiet zone around the barcode. The default value is `false`.
 * @param minimum1DQuietZoneSize Sets the size of the required 1D quiet zone. The default value is `6`.
 * @param minimumNumberOfRequiredFramesWithEqualRecognitionResult Minimum number of frames that must yield the same recognition result. The default value is `1`.
 * @param oneDConfirmationMode One-dimensional confirmation mode.
 * @param minimumTextLength The minimum allowed barcode content length.
 * @param maximumTextLength The maximum allowed barcode content length.
 * @param enableOneDBlurScanner Enables detection of slightly blurry barcodes.
 * @param returnStartEnd Flag which indicates whether to include Start/Stop characters in the result
 */
@Suppress("MemberVisibilityCanBePrivate")
data class BarcodeFormatCodabarConfiguration constructor(

    override var regexFilter: String = "",

    override var minimumSizeScore: Double = 0.0,

    override var addAdditionalQuietZone: Boolean = false,

    override var minimum1DQuietZoneSize: Int = 6,

    override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,

    override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,

    var minimumTextLength: Int = 1,

    var maximumTextLength: Int = 0,

    var enableOneDBlurScanner: Boolean = true,

    var returnStartEnd: Boolean = false
) : BarcodeFormatOneDConfigurationBase(), Parcelable {

    /**
     * Provides the default factory and the static CREATOR that Android uses to rebuild instances
     * from a Parcel.
     */
    companion object {
        /** A new [BarcodeFormatCodabarConfiguration] with the default values. */
        @JvmStatic
        fun default() : BarcodeFormatCodabarConfiguration = BarcodeFormatCodabarConfiguration()

        @JvmField
        val CREATOR = object : Parcelable.Creator<BarcodeFormatCodabarConfiguration> {
            // Reads the fields in exactly the order writeToParcel writes them, because a Parcel
            // has no field names. Any int other than 0 becomes true. A null string for regexFilter
            // or the mode fails at !!. A mode name that no constant matches makes valueOf throw
            // IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel) = BarcodeFormatCodabarConfiguration(
                regexFilter = parcel.readString()!!,
                minimumSizeScore = parcel.readDouble(),
                addAdditionalQuietZone = parcel.readInt() != 0,
                minimum1DQuietZoneSize = parcel.readInt(),
                minimumNumberOfRequiredFramesWithEqualRecognitionResult = parcel.readInt(),
                oneDConfirmationMode = OneDConfirmationMode.valueOf(parcel.readString()!!),
                minimumTextLength = parcel.readInt(),
                maximumTextLength = parcel.readInt(),
                enableOneDBlurScanner = parcel.readInt() != 0,
                returnStartEnd = parcel.readInt() != 0
            )

            // Gives Android an array of the requested size with every slot null, which it fills
            // while unparcelling.
            override fun newArray(size: Int): Array<BarcodeFormatCodabarConfiguration?> = arrayOfNulls(size)
        }
    }

    /**
     * Passes the arguments by position, so their order must follow the primary constructor's
     * parameter order. Because every property is a var, the copy can change independently of the
     * original.
     */
    override fun clone(): BarcodeFormatCodabarConfiguration = BarcodeFormatCodabarConfiguration(
        regexFilter, minimumSizeScore, addAdditionalQuietZone, minimum1DQuietZoneSize,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult, oneDConfirmationMode, minimumTextLength,
        maximumTextLength, enableOneDBlurScanner, returnStartEnd
    )

    /**
     * Lists all ten properties by name, in the same order as the constructor.
     */
    override fun toString(): String = "BarcodeFormatCodabarConfiguration(" +
            "regexFilter=$regexFilter, minimumSizeScore=$minimumSizeScore, addAdditionalQuietZone=$addAdditionalQuietZone, " +
            "minimum1DQuietZoneSize=$minimum1DQuietZoneSize, minimumNumberOfRequiredFramesWithEqualRecognitionResult=$minimumNumberOfRequiredFramesWithEqualRecognitionResult, " +
            "oneDConfirmationMode=$oneDConfirmationMode, minimumTextLength=$minimumTextLength, maximumTextLength=$maximumTextLength, " +
            "enableOneDBlurScanner=$enableOneDBlurScanner, returnStartEnd=$returnStartEnd)"

    /**
     * Compares all ten properties and returns false at the first one that differs. The hash below
     * uses the same ten properties, so any field added to one must be added to the other.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is BarcodeFormatCodabarConfiguration -> false

        regexFilter != other.regexFilter -> false
        // compareTo uses the total ordering of Double, so NaN equals NaN and 0.0 differs from
        // -0.0. That matches Double.hashCode, so objects that are equal also hash the same.
        minimumSizeScore.compareTo(other.minimumSizeScore) != 0 -> false
        addAdditionalQuietZone != other.addAdditionalQuietZone -> false
        minimum1DQuietZoneSize != other.minimum1DQuietZoneSize -> false
        minimumNumberOfRequiredFramesWithEqualRecognitionResult != other.minimumNumberOfRequiredFramesWithEqualRecognitionResult -> false
        oneDConfirmationMode != other.oneDConfirmationMode -> false
        minimumTextLength != other.minimumTextLength -> false
        maximumTextLength != other.maximumTextLength -> false
        enableOneDBlurScanner != other.enableOneDBlurScanner -> false
        returnStartEnd != other.returnStartEnd -> false
        else -> true
    }

    /**
     * Folds the hash codes of the ten fields in order with the multiplier 31, and overflow wraps
     * silently. For example, a hash of 1 followed by a field hash of 0 gives 31 * 1 + 0 = 31.
     */
    override fun hashCode(): Int {
        var hash = regexFilter.hashCode()
        hash = 31 * hash + minimumSizeScore.hashCode()
        hash = 31 * hash + addAdditionalQuietZone.hashCode()
        hash = 31 * hash + minimum1DQuietZoneSize.hashCode()
        hash = 31 * hash + minimumNumberOfRequiredFramesWithEqualRecognitionResult.hashCode()
        hash = 31 * hash + oneDConfirmationMode.hashCode()
        hash = 31 * hash + minimumTextLength.hashCode()
        hash = 31 * hash + maximumTextLength.hashCode()
        hash = 31 * hash + enableOneDBlurScanner.hashCode()
        hash = 31 * hash + returnStartEnd.hashCode()
        return hash
    }

    // json serialization

    constructor(source: Map<String, *>) : this(
        regexFilter = if ("regexFilter" in source) source["regexFilter"] as String else "",
        minimumSizeScore = if ("minimumSizeScore" in source) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        addAdditionalQuietZone = if ("addAdditionalQuietZone" in source) source["addAdditionalQuietZone"] as Boolean else false,
        minimum1DQuietZoneSize = if ("minimum1DQuietZoneSize" in source) (source["minimum1DQuietZoneSize"] as Number).toInt() else 6,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult = if ("minimumNumberOfRequiredFramesWithEqualRecognitionResult" in source) (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt() else 1,
        oneDConfirmationMode = if ("oneDConfirmationMode" in source) OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String) else OneDConfirmationMode.THOROUGH,
        minimumTextLength = if ("minimumTextLength" in source) (source["minimumTextLength"] as Number).toInt() else 1,
        maximumTextLength = if ("maximumTextLength" in source) (source["maximumTextLength"] as Number).toInt() else 0,
        enableOneDBlurScanner = if ("enableOneDBlurScanner" in source) source["enableOneDBlurScanner"] as Boolean else true,
        returnStartEnd = if ("returnStartEnd" in source) source["returnStartEnd"] as Boolean else false
    )

    /** @hide */
    override val _type: String = "BarcodeFormatCodabarConfiguration"

    /** @hide */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        // Writes "_type" first, so a reader of the JSON can tell which configuration class
        // produced it.
        put("_type", _type)
        put("regexFilter", regexFilter)
        put("minimumSizeScore", minimumSizeScore)
        put("addAdditionalQuietZone", addAdditionalQuietZone)
        put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
        put("minimumNumberOfRequiredFramesWithEqualRecognitionResult", minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        // JSON stores the mode through toJson(), and the map constructor reads it back with
        // fromJson. The Parcel stores the enum name instead, so the two encodings are separate.
        put("oneDConfirmationMode", oneDConfirmationMode.toJson())
        put("minimumTextLength", minimumTextLength)
        put("maximumTextLength", maximumTextLength)
        put("enableOneDBlurScanner", enableOneDBlurScanner)
        put("returnStartEnd", returnStartEnd)
    }

    /**
     * Every key is optional, and a missing key falls back to the same default as the primary
     * constructor. Numeric values are cast to Number before conversion, so either integer or
     * floating JSON values are accepted. A value of the wrong type throws ClassCastException.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /** @hide */
    override fun describeContents(): Int = 0

    /** @hide */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here defines the Parcel layout. Reordering, adding or removing a line
        // needs the same change in createFromParcel.
        dest.writeString(regexFilter)
        dest.writeDouble(minimumSizeScore)
        // Booleans go into the Parcel as 1 or 0, and createFromParcel decodes any nonzero int as
        // true.
        dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
        dest.writeInt(minimum1DQuietZoneSize)
        dest.writeInt(minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        // Writes the enum's declared name, which createFromParcel turns back into a constant with
        // valueOf. Renaming a constant therefore breaks parcels written before the rename.
        dest.writeString(oneDConfirmationMode.name)
        dest.writeInt(minimumTextLength)
        dest.writeInt(maximumTextLength)
        dest.writeInt(if (enableOneDBlurScanner) 1 else 0)
        // This is the last value written, and it must stay the last one read in createFromParcel.
        dest.writeInt(if (returnStartEnd) 1 else 0)
    }
}
