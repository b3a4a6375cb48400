/*
 * Holds the settings for scanning Pharma Code 1D barcodes and converts them between a key/value
 * map or JSONObject, a JSONObject produced by toJson, and an Android Parcel. The JSON constructor
 * and the map constructor both lead into the primary constructor and fill each absent key with the
 * same default the primary constructor declares. clone, equals, hashCode, toString, toJson and the
 * parcel pair each handle all nine properties. A new property must therefore be added to each of
 * them, and in matching order to writeToParcel and createFromParcel.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Configuration for Pharma Code
 */
data class BarcodeFormatPharmaCodeConfiguration(

    override var regexFilter: String = "",

    override var minimumSizeScore: Double = 0.0,

    /**
     * Must be activated, if a 1D barcode has a small amount of modules.
     * */
    override var addAdditionalQuietZone: Boolean = false,

    /**
     * The smallest quiet zone size used to detect a 1D barcode. Default = 6.
     * */
    override var minimum1DQuietZoneSize: Int = 6,

    /**
     * Minimum number of frames that must deliver an equal recognition result. Default = 1.
     */
    override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,

    /**
     * Confirmation mode for 1D barcodes. Default = THOROUGH.
     */
    override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,

    /**
     * The minimum Pharmacode value. Default = 16.
     */
    var minimumValue: Int = 16,

    /**
     * Flag which indicates whether to scan only Pharma codes that consist only of narrow bars.
     */
    var allowNarrowBarsOnly: Boolean = false,

    /**
     * Flag which indicates whether to scan only Pharma codes that consist only of wide bars.
     */
    var allowWideBarsOnly: Boolean = false

) : BarcodeFormatOneDConfigurationBase(), Parcelable {

    /**
     * Type tag. toJson writes the same literal under "_type" and does not read this field.
     */
    override val _type: String = "BarcodeFormatPharmaCodeConfiguration"

    /**
     * Flattens the JSON with toMap and delegates to the map constructor, so missing keys take
     * their defaults there.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Passes the current values positionally in primary-constructor order. The copy holds only
     * primitives, a String and an enum constant, so changing its var properties leaves the
     * original untouched.
     */
    override fun clone(): BarcodeFormatPharmaCodeConfiguration {
        return BarcodeFormatPharmaCodeConfiguration(regexFilter, minimumSizeScore, addAdditionalQuietZone, minimum1DQuietZoneSize, minimumNumberOfRequiredFramesWithEqualRecognitionResult, oneDConfirmationMode, minimumValue, allowNarrowBarsOnly, allowWideBarsOnly)
    }

    /**
     * Presence is tested with containsKey, so a key that is present with a null value is cast
     * rather than defaulted and throws. Numbers go through Number, so integer and floating JSON
     * values are both accepted: minimumValue given as 20.0 becomes 20. The confirmation mode is
     * parsed from its string form by OneDConfirmationMode.fromJson.
     */
    constructor(source: Map<String, Any?>) : this(
        regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
        minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
        minimum1DQuietZoneSize = if (source.containsKey("minimum1DQuietZoneSize")) (source["minimum1DQuietZoneSize"] as Number).toInt() else 6,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult = if (source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult")) (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt() else 1,
        oneDConfirmationMode = if (source.containsKey("oneDConfirmationMode")) io.gallero.sdk.barcode.OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String) else OneDConfirmationMode.THOROUGH,
        minimumValue = if (source.containsKey("minimumValue")) (source["minimumValue"] as Number).toInt() else 16,
        allowNarrowBarsOnly = if (source.containsKey("allowNarrowBarsOnly")) source["allowNarrowBarsOnly"] as Boolean else false,
        allowWideBarsOnly = if (source.containsKey("allowWideBarsOnly")) source["allowWideBarsOnly"] as Boolean else false,
    )

    /**
     * Combines the same nine fields that equals compares with the usual multiplier of 31, so
     * instances that are equal get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = regexFilter.hashCode()
        result = 31 * result + minimumSizeScore.hashCode()
        result = 31 * result + addAdditionalQuietZone.hashCode()
        result = 31 * result + minimum1DQuietZoneSize.hashCode()
        result = 31 * result + minimumNumberOfRequiredFramesWithEqualRecognitionResult.hashCode()
        result = 31 * result + oneDConfirmationMode.hashCode()
        result = 31 * result + minimumValue.hashCode()
        result = 31 * result + allowNarrowBarsOnly.hashCode()
        result = 31 * result + allowWideBarsOnly.hashCode()
        return result
    }

    /**
     * The config argument is not used. Every property is written under the key the map constructor
     * looks for, and the enum goes through its toJson, which is the form that fromJson reads back.
     */
    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "BarcodeFormatPharmaCodeConfiguration")
        json.put("regexFilter", regexFilter)
        json.put("minimumSizeScore", minimumSizeScore)
        json.put("addAdditionalQuietZone", addAdditionalQuietZone)
        json.put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
        json.put("minimumNumberOfRequiredFramesWithEqualRecognitionResult", minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        json.put("oneDConfirmationMode", oneDConfirmationMode.toJson())
        json.put("minimumValue", minimumValue)
        json.put("allowNarrowBarsOnly", allowNarrowBarsOnly)
        json.put("allowWideBarsOnly", allowWideBarsOnly)
        return json
    }

    /**
     * Prints all nine properties in declaration order, with the enum shown through its own
     * toString.
     */
    override fun toString(): String {
        val sb = StringBuilder("BarcodeFormatPharmaCodeConfiguration(regexFilter=")
        sb.append(regexFilter).append(", minimumSizeScore=").append(minimumSizeScore)
        sb.append(", addAdditionalQuietZone=").append(addAdditionalQuietZone).append(", minimum1DQuietZoneSize=").append(minimum1DQuietZoneSize)
        sb.append(", minimumNumberOfRequiredFramesWithEqualRecognitionResult=").append(minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        sb.append(", oneDConfirmationMode=").append(oneDConfirmationMode)
        sb.append(", minimumValue=").append(minimumValue)
        sb.append(", allowNarrowBarsOnly=").append(allowNarrowBarsOnly)
        sb.append(", allowWideBarsOnly=").append(allowWideBarsOnly)
        sb.append(")")
        return sb.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BarcodeFormatPharmaCodeConfiguration) return false
        if (regexFilter != other.regexFilter) return false
        // Double.compareTo matches Double.hashCode. NaN equals NaN, while 0.0 and -0.0 are
        // unequal, so equals and hashCode stay consistent even for those values.
        if (minimumSizeScore.compareTo(other.minimumSizeScore) != 0) return false
        if (addAdditionalQuietZone != other.addAdditionalQuietZone) return false
        if (minimum1DQuietZoneSize != other.minimum1DQuietZoneSize) return false
        if (minimumNumberOfRequiredFramesWithEqualRecognitionResult != other.minimumNumberOfRequiredFramesWithEqualRecognitionResult) return false
        if (oneDConfirmationMode != other.oneDConfirmationMode) return false
        if (minimumValue != other.minimumValue) return false
        if (allowNarrowBarsOnly != other.allowNarrowBarsOnly) return false
        if (allowWideBarsOnly != other.allowWideBarsOnly) return false
        return true
    }

    /**
     * Returns 0 because the parcel carries only plain values and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the layout that createFromParcel reads back field by field. Booleans are
     * written as the ints 1 or 0, and the enum is written by its name. Renaming an enum constant
     * therefore makes valueOf fail on parcels written with the old name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regexFilter)
        dest.writeDouble(minimumSizeScore)
        dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
        dest.writeInt(minimum1DQuietZoneSize)
        dest.writeInt(minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        dest.writeString(oneDConfirmationMode.name)
        dest.writeInt(minimumValue)
        dest.writeInt(if (allowNarrowBarsOnly) 1 else 0)
        dest.writeInt(if (allowWideBarsOnly) 1 else 0)
    }

    /**
     * default() returns a fresh instance with every declared default, such as minimumValue 16 and
     * THOROUGH confirmation, so callers can change it without affecting anyone else.
     */
    companion object {

        /** Returns the default configuration. */
        @JvmStatic
        fun default(): BarcodeFormatPharmaCodeConfiguration {
            return BarcodeFormatPharmaCodeConfiguration()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormatPharmaCodeConfiguration> = object : Parcelable.Creator<BarcodeFormatPharmaCodeConfiguration> {
            override fun createFromParcel(parcel: Parcel): BarcodeFormatPharmaCodeConfiguration {
                // Reads the fields in exactly the order writeToParcel wrote them, and any nonzero
                // int becomes true. readString()!! throws if a null string arrives, and valueOf
                // throws IllegalArgumentException for an unknown enum name.
                return BarcodeFormatPharmaCodeConfiguration(parcel.readString()!!, parcel.readDouble(), parcel.readInt() != 0, parcel.readInt(), parcel.readInt(), OneDConfirmationMode.valueOf(parcel.readString()!!), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0)
            }

            // Parcelable.Creator needs this to build typed arrays. Every slot starts out null.
            override fun newArray(size: Int): Array<BarcodeFormatPharmaCodeConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
