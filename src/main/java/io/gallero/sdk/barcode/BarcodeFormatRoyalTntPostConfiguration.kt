/*
 * Holds the settings for the Royal TNT Post four-state barcode format and converts them between a
 * map or JSONObject, a JSONObject from toJson, and an Android Parcel. It mirrors the Royal Mail
 * configuration but has no stripCheckDigits, so its parcel carries only three values. The map
 * constructor supplies the defaults for any missing key, and the JSONObject constructor reuses it.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

data class BarcodeFormatRoyalTntPostConfiguration(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false
) : BarcodeFormatFourStateConfigurationBase(), Parcelable {
    /**
     * The tag spells "TNT" in capitals while the class name uses "Tnt", so code matching on
     * "_type" must use this exact string.
     */
    override val _type: String = "BarcodeFormatRoyalTNTPostConfiguration"

    // alternative constructors:
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
        if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false
    ) { }
    /**
     * Goes through json.toMap(), so JSON input gets the same missing-key defaults and
     * Number-to-Double conversion as map input.
     */
    constructor(json: JSONObject) : this(json.toMap())

    override fun clone(): BarcodeFormatRoyalTntPostConfiguration = copy()

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        // Written as the same literal as _type, so a change to one must be made to the other for
        // the JSON to round-trip.
        json.put("_type", "BarcodeFormatRoyalTNTPostConfiguration")
        json.put("regexFilter", regexFilter)
        json.put("minimumSizeScore", minimumSizeScore)
        json.put("addAdditionalQuietZone", addAdditionalQuietZone)
        return json
    }

    class Creator : Parcelable.Creator<BarcodeFormatRoyalTntPostConfiguration> {
        /**
         * Reads the string, then the double, then the int, matching writeToParcel; a nonzero int
         * means true.
         */
        override fun createFromParcel(parcel: Parcel): BarcodeFormatRoyalTntPostConfiguration =
            BarcodeFormatRoyalTntPostConfiguration(
                regexFilter = parcel.readString()!!,
                minimumSizeScore = parcel.readDouble(),
                addAdditionalQuietZone = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<BarcodeFormatRoyalTntPostConfiguration?> =
            arrayOfNulls(size)
    }
    final override fun describeContents(): Int = 0
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order is the parcel format read by Creator and must stay in step with it.
        dest.writeString(regexFilter)
        dest.writeDouble(minimumSizeScore)
        dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BarcodeFormatRoyalTntPostConfiguration> = Creator()

        @JvmStatic fun default(): BarcodeFormatRoyalTntPostConfiguration = BarcodeFormatRoyalTntPostConfiguration()
    }
}
