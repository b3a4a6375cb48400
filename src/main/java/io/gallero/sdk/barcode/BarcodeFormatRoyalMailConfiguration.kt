/*
 * Holds the settings for the Royal Mail four-state barcode format and converts them between three
 * forms. Input comes from a key-value map or a JSONObject, output goes to a JSONObject through
 * toJson, and an Android Parcel works both ways. The JSONObject constructor is turned into a map
 * first, so both input paths share the same defaults for missing keys. writeToParcel and Creator
 * must agree on field order and encoding.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

data class BarcodeFormatRoyalMailConfiguration(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    var stripCheckDigits: Boolean = false
) : BarcodeFormatFourStateConfigurationBase(), Parcelable {
    /**
     * Type tag written by toJson, used by readers that pick a subclass from the "_type" key.
     */
    override val _type: String = "BarcodeFormatRoyalMailConfiguration"

    // alternative constructors:
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
        if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
        if (source.containsKey("stripCheckDigits")) source["stripCheckDigits"] as Boolean else false
    ) { }
    /**
     * A JSON integer such as 2 reaches the map constructor as a Number and becomes
     * minimumSizeScore 2.0; absent keys fall back to the primary constructor's defaults.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * copy() yields an independent object here because every field is a String, Double or Boolean.
     */
    override fun clone(): BarcodeFormatRoyalMailConfiguration = copy()

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "BarcodeFormatRoyalMailConfiguration")
        json.put("regexFilter", regexFilter)
        json.put("minimumSizeScore", minimumSizeScore)
        json.put("addAdditionalQuietZone", addAdditionalQuietZone)
        json.put("stripCheckDigits", stripCheckDigits)
        return json
    }

    class Creator : Parcelable.Creator<BarcodeFormatRoyalMailConfiguration> {
        /**
         * Reads values in the same order writeToParcel wrote them; any nonzero int becomes true,
         * and a null string makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel): BarcodeFormatRoyalMailConfiguration =
            BarcodeFormatRoyalMailConfiguration(
                regexFilter = parcel.readString()!!,
                minimumSizeScore = parcel.readDouble(),
                addAdditionalQuietZone = parcel.readInt() != 0,
                stripCheckDigits = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<BarcodeFormatRoyalMailConfiguration?> =
            arrayOfNulls(size)
    }
    final override fun describeContents(): Int = 0
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order is the parcel format Creator expects, so a new field must be added at
        // the same position in both.
        dest.writeString(regexFilter)
        dest.writeDouble(minimumSizeScore)
        dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
        dest.writeInt(if (stripCheckDigits) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BarcodeFormatRoyalMailConfiguration> = Creator()

        @JvmStatic fun default(): BarcodeFormatRoyalMailConfiguration = BarcodeFormatRoyalMailConfiguration()
    }
}
