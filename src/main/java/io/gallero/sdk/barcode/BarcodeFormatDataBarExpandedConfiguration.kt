/*
 * Holds the recognition settings for DataBar Expanded barcodes, with defaults in the primary
 * constructor. An instance can be built from those defaults, from a key-value map or JSON object,
 * or from a Parcel. It is written back out either with toJson or with writeToParcel. The Parcel
 * path relies on writeToParcel and createFromParcel handling the same seven fields in the same
 * order, so any field added to one must be added to the other at the same position.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

data class BarcodeFormatDataBarExpandedConfiguration(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    override var minimum1DQuietZoneSize: Int = 6,
    override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
    override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,
    var gs1Handling: Gs1Handling = Gs1Handling.PARSE
) : BarcodeFormatOneDConfigurationBase(), Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BarcodeFormatDataBarExpandedConfiguration> = object : Parcelable.Creator<BarcodeFormatDataBarExpandedConfiguration> {
            // Reads fields in exactly the order writeToParcel writes them. Enums are restored with
            // valueOf from their names, which throws IllegalArgumentException if a name is not a
            // constant of the enum.
            override fun createFromParcel(parcel: Parcel) = BarcodeFormatDataBarExpandedConfiguration(
                regexFilter = parcel.readString()!!,
                minimumSizeScore = parcel.readDouble(),
                addAdditionalQuietZone = parcel.readInt() != 0,
                minimum1DQuietZoneSize = parcel.readInt(),
                minimumNumberOfRequiredFramesWithEqualRecognitionResult = parcel.readInt(),
                oneDConfirmationMode = OneDConfirmationMode.valueOf(parcel.readString()!!),
                gs1Handling = Gs1Handling.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<BarcodeFormatDataBarExpandedConfiguration?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun default() =
            BarcodeFormatDataBarExpandedConfiguration()
    }

    /**
     * Only key presence is checked, so absent keys take the primary-constructor defaults. A
     * present key with a value of the wrong type throws ClassCastException. Numeric keys accept
     * any Number, so a stored 6.7 for minimum1DQuietZoneSize becomes 6 through toInt.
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
     * Converts the JSON to a map first, so the same defaults and casts apply.
     */
    constructor(json: JSONObject) : this(json.toMap())

    override val _type: String
        get() = "BarcodeFormatDataBarExpandedConfiguration"


    /**
     * JSONObject.put throws JSONException when minimumSizeScore is NaN or infinite.
     */
    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "BarcodeFormatDataBarExpandedConfiguration")
        json.put("regexFilter", regexFilter)
        json.put("minimumSizeScore", minimumSizeScore)
        json.put("addAdditionalQuietZone", addAdditionalQuietZone)
        json.put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
        json.put("minimumNumberOfRequiredFramesWithEqualRecognitionResult", minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        json.put("oneDConfirmationMode", oneDConfirmationMode.toJson())
        json.put("gs1Handling", gs1Handling.toJson())
        return json
    }

    /**
     * copy() duplicates only references, but every field is a String, primitive or enum, so the
     * clone and the original can be changed independently.
     */
    override fun clone(): BarcodeFormatDataBarExpandedConfiguration {
        return copy()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regexFilter)
        dest.writeDouble(minimumSizeScore)
        // A Parcel has no plain boolean write, so the value is stored as 1 or 0, and
        // createFromParcel treats any non-zero value as true.
        dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
        dest.writeInt(minimum1DQuietZoneSize)
        dest.writeInt(minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        // Enums are written by name, not in their toJson form, to match valueOf in CREATOR.
        dest.writeString(oneDConfirmationMode.name)
        dest.writeString(gs1Handling.name)
    }
}
