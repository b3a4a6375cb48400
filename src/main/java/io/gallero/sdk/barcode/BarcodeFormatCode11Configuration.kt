/*
 * Holds the settings for reading Code 11 one-dimensional barcodes and converts them between a
 * key-value map or JSONObject, an Android Parcel and a JSONObject output. The map constructor
 * starts from the defaults and overwrites only the keys that are present, and the JSONObject
 * constructor turns its input into a map first. writeToParcel and CREATOR must handle the fields
 * in the same order, because a Parcel stores no field names. toJson writes a "_type" tag beside
 * every field.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

data class BarcodeFormatCode11Configuration(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    override var minimum1DQuietZoneSize: Int = 6,
    override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
    override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,
    var stripCheckDigits: Boolean = false,
    var minimumTextLength: Int = 1,
    var maximumTextLength: Int = 0,
    var checksum: Boolean = true
) : BarcodeFormatOneDConfigurationBase(), Parcelable {

    override val _type: String = "BarcodeFormatCode11Configuration"

    /**
     * Numeric keys go through Number, so an Int, Long or Double value is accepted, and toInt
     * truncates, for example 6.7 becomes 6. A key that is present but null fails its cast, because
     * every target type is non-null.
     */
    constructor(source: Map<String, Any?>): this() {
        if (source.containsKey("regexFilter")) regexFilter = source["regexFilter"] as String
        if (source.containsKey("minimumSizeScore")) minimumSizeScore = (source["minimumSizeScore"] as Number).toDouble()
        if (source.containsKey("addAdditionalQuietZone")) addAdditionalQuietZone = source["addAdditionalQuietZone"] as Boolean
        if (source.containsKey("minimum1DQuietZoneSize")) minimum1DQuietZoneSize = (source["minimum1DQuietZoneSize"] as Number).toInt()
        if (source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult")) minimumNumberOfRequiredFramesWithEqualRecognitionResult = (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt()
        // The enum is read from its JSON string through fromJson, which pairs with toJson in
        // toJson below, while the parcel path uses the constant name instead.
        if (source.containsKey("oneDConfirmationMode")) oneDConfirmationMode = OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String)
        if (source.containsKey("stripCheckDigits")) stripCheckDigits = source["stripCheckDigits"] as Boolean
        if (source.containsKey("minimumTextLength")) minimumTextLength = (source["minimumTextLength"] as Number).toInt()
        if (source.containsKey("maximumTextLength")) maximumTextLength = (source["maximumTextLength"] as Number).toInt()
        if (source.containsKey("checksum")) checksum = source["checksum"] as Boolean
    }

    constructor(json: JSONObject): this(json.toMap())

    /**
     * copy gives an independent object, since every field is a primitive, a String or an enum
     * constant.
     */
    override fun clone(): BarcodeFormatCode11Configuration {
        return this.copy()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.regexFilter)
        dest.writeDouble(this.minimumSizeScore)
        // Booleans travel as 1 or 0, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if(this.addAdditionalQuietZone) 1 else 0)
        dest.writeInt(this.minimum1DQuietZoneSize)
        dest.writeInt(this.minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        // The enum is stored by its constant name and read back with valueOf, so renaming a
        // constant makes parcels written under the old name unreadable.
        dest.writeString(this.oneDConfirmationMode.name)
        dest.writeInt(if(this.stripCheckDigits) 1 else 0)
        dest.writeInt(this.minimumTextLength)
        dest.writeInt(this.maximumTextLength)
        dest.writeInt(if(this.checksum) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BarcodeFormatCode11Configuration> = object : Parcelable.Creator<BarcodeFormatCode11Configuration> {
            override fun createFromParcel(parcel: Parcel): BarcodeFormatCode11Configuration {
                // Arguments are read in exactly the order writeToParcel wrote them; swapping two
                // reads of the same type would silently put values into the wrong fields. The !!
                // reads throw if a null string was written.
                return BarcodeFormatCode11Configuration(
                    regexFilter = parcel.readString()!!,
                    minimumSizeScore = parcel.readDouble(),
                    addAdditionalQuietZone = (parcel.readInt() != 0),
                    minimum1DQuietZoneSize = parcel.readInt(),
                    minimumNumberOfRequiredFramesWithEqualRecognitionResult = parcel.readInt(),
                    oneDConfirmationMode = OneDConfirmationMode.valueOf(parcel.readString()!!),
                    stripCheckDigits = (parcel.readInt() != 0),
                    minimumTextLength = parcel.readInt(),
                    maximumTextLength = parcel.readInt(),
                    checksum = (parcel.readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<BarcodeFormatCode11Configuration?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns the constructor defaults, for example a quiet zone size of 6, THOROUGH
         * confirmation and checksum set to true.
         */
        @JvmStatic
        fun default(): BarcodeFormatCode11Configuration {
            return BarcodeFormatCode11Configuration()
        }
    }

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val jsonObject = JSONObject()
        // The literal matches _type, so objects built from this JSON can be told apart from other
        // barcode format configurations.
        jsonObject.put("_type", "BarcodeFormatCode11Configuration")
        jsonObject.put("regexFilter", regexFilter)
        jsonObject.put("minimumSizeScore", minimumSizeScore)
        jsonObject.put("addAdditionalQuietZone", addAdditionalQuietZone)
        jsonObject.put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
        jsonObject.put("minimumNumberOfRequiredFramesWithEqualRecognitionResult", minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        jsonObject.put("oneDConfirmationMode", oneDConfirmationMode.toJson())
        jsonObject.put("stripCheckDigits", stripCheckDigits)
        jsonObject.put("minimumTextLength", minimumTextLength)
        jsonObject.put("maximumTextLength", maximumTextLength)
        jsonObject.put("checksum", checksum)
        return jsonObject
    }
}
