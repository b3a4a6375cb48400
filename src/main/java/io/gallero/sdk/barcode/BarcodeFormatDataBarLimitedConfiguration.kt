/*
 * Holds the tuning values for reading DataBar Limited barcodes and moves them between Android
 * Parcels, JSON objects and plain maps. Writing to a Parcel and reading back through CREATOR must
 * use the same field order. toJson emits keys that match those read by the map constructor, and
 * that constructor falls back to the primary constructor's defaults for any missing key. clone
 * builds a separate instance, so changing a var on the copy leaves the original as it was.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Barcode processing configuration for the 1D format DataBar Limited.
 *
 * @property gs1Handling GS1 specific processing of the barcode
 */
data class BarcodeFormatDataBarLimitedConfiguration(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    override var minimum1DQuietZoneSize: Int = 6,
    override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
    override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,
    var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
) : BarcodeFormatOneDConfigurationBase(), Parcelable {

    /**
     * Same discriminator string that toJson writes under the "_type" key.
     */
    override val _type: String = "BarcodeFormatDataBarLimitedConfiguration"

    companion object {

        /**
         * Returns an instance with every constructor default, for example quiet zone 6, frames 1,
         * THOROUGH and PARSE.
         */
        @JvmStatic
        fun default() = BarcodeFormatDataBarLimitedConfiguration()
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormatDataBarLimitedConfiguration> = object : Parcelable.Creator<BarcodeFormatDataBarLimitedConfiguration> {
            override fun createFromParcel(parcel: Parcel): BarcodeFormatDataBarLimitedConfiguration {
                return BarcodeFormatDataBarLimitedConfiguration(
                    regexFilter = parcel.readString()!!,
                    minimumSizeScore = parcel.readDouble(),
                    addAdditionalQuietZone = parcel.readInt() != 0,
                    minimum1DQuietZoneSize = parcel.readInt(),
                    minimumNumberOfRequiredFramesWithEqualRecognitionResult = parcel.readInt(),
                    oneDConfirmationMode = OneDConfirmationMode.valueOf(parcel.readString()!!),
                    gs1Handling = Gs1Handling.valueOf(parcel.readString()!!)
                )
            }

            // Needed by the Parcelable contract for typed arrays, with every slot left null.
            override fun newArray(size: Int): Array<BarcodeFormatDataBarLimitedConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regexFilter)
        dest.writeDouble(minimumSizeScore)
        // The Boolean travels as an Int, 1 or 0, and createFromParcel turns any nonzero value back
        // into true.
        dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
        dest.writeInt(minimum1DQuietZoneSize)
        dest.writeInt(minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        // Enums are written by constant name, so renaming a constant breaks parcels written before
        // the rename.
        dest.writeString(oneDConfirmationMode.name)
        dest.writeString(gs1Handling.name)
    }

    override fun clone() =
        BarcodeFormatDataBarLimitedConfiguration(
            regexFilter = regexFilter,
            minimumSizeScore = minimumSizeScore,
            addAdditionalQuietZone = addAdditionalQuietZone,
            minimum1DQuietZoneSize = minimum1DQuietZoneSize,
            minimumNumberOfRequiredFramesWithEqualRecognitionResult = minimumNumberOfRequiredFramesWithEqualRecognitionResult,
            oneDConfirmationMode = oneDConfirmationMode,
            gs1Handling = gs1Handling
        )

    /**
     * Puts the same seven fields as the Parcel form under fixed keys, and each enum goes through
     * its own toJson mapping.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("_type", "BarcodeFormatDataBarLimitedConfiguration")
        jsonObject.put("regexFilter", regexFilter)
        jsonObject.put("minimumSizeScore", minimumSizeScore)
        jsonObject.put("addAdditionalQuietZone", addAdditionalQuietZone)
        jsonObject.put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
        jsonObject.put("minimumNumberOfRequiredFramesWithEqualRecognitionResult", minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        jsonObject.put("oneDConfirmationMode", oneDConfirmationMode.toJson())
        jsonObject.put("gs1Handling", gs1Handling.toJson())
        return jsonObject
    }

    /**
     * Each key is read only if present; otherwise it takes the primary constructor's default. A
     * present key with a null or wrong-typed value throws on the cast. Numeric fields accept any
     * Number, for example 6.0 or 6L give 6, and 6.9 truncates to 6.
     */
    constructor(source: Map<String, Any?>) : this(
        regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
        minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
        minimum1DQuietZoneSize = if (source.containsKey("minimum1DQuietZoneSize")) (source["minimum1DQuietZoneSize"] as Number).toInt() else 6,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult = if (source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult")) (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt() else 1,
        oneDConfirmationMode = if (source.containsKey("oneDConfirmationMode")) OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String) else OneDConfirmationMode.THOROUGH,
        gs1Handling = if (source.containsKey("gs1Handling")) Gs1Handling.fromJson(source["gs1Handling"] as String) else Gs1Handling.PARSE
    )

    /**
     * Converts the JSON object to a map with toMap, then applies the same key defaults as the map
     * constructor.
     */
    constructor(json: JSONObject) : this(json.toMap())
}
