/*
 * Holds the options for a group of four-state postal barcode formats and converts them between a
 * map or JSON object, an output JSONObject and an Android Parcel. The map constructor, and the
 * JSON constructor through it, fall back for any missing key to the same defaults the primary
 * constructor uses. The Parcel creator reads fields in exactly the order writeToParcel writes
 * them: regex filter, size score, quiet-zone flag as an int, then the format count and each format
 * name. Changing one side of that order without the other would misread every later field.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This class describes special barcode configuration by allowing you to setup common barcode options.
 * Formats that can be configured:
 * - [BarcodeFormat.AUSTRALIA_POST]
 * - [BarcodeFormat.JAPAN_POST]
 * - [BarcodeFormat.ROYAL_MAIL]
 * - [BarcodeFormat.ROYAL_TNT_POST]
 * - [BarcodeFormat.USPS_INTELLIGENT_MAIL]
 */
data class BarcodeFormatCommonFourStateConfiguration constructor(
        override var regexFilter: String = "",
        override var minimumSizeScore: Double = 0.0,
        override var addAdditionalQuietZone: Boolean = false,
        var formats: List<BarcodeFormat> = mutableListOf(
                BarcodeFormat.AUSTRALIA_POST, BarcodeFormat.JAPAN_POST,
                BarcodeFormat.ROYAL_MAIL, BarcodeFormat.ROYAL_TNT_POST, BarcodeFormat.USPS_INTELLIGENT_MAIL
        )
) : BarcodeFormatConfigurationBase(), Parcelable {

    companion object {
        /**
         * Creates default configuration.
         */
        @JvmStatic
        fun default() = BarcodeFormatCommonFourStateConfiguration()

        @JvmField val CREATOR: Parcelable.Creator<BarcodeFormatCommonFourStateConfiguration> = object : Parcelable.Creator<BarcodeFormatCommonFourStateConfiguration> {
            override fun createFromParcel(source: Parcel): BarcodeFormatCommonFourStateConfiguration {
                val regexFilter = source.readString()!!
                val minimumSizeScore = source.readDouble()
                // The flag travels as an int, so any non-zero value reads as true; writeToParcel
                // only writes 1 or 0.
                val addAdditionalQuietZone = source.readInt() != 0
                // The list of formats is written as its size followed by each format's name
                val size = source.readInt()
                val formats = ArrayList<BarcodeFormat>(size)
                for (i in 0 until size) {
                    // Formats are parcelled by enum name rather than their JSON form, and valueOf
                    // throws IllegalArgumentException for a name that is not in the enum.
                    formats.add(BarcodeFormat.valueOf(source.readString()!!))
                }
                return BarcodeFormatCommonFourStateConfiguration(regexFilter, minimumSizeScore, addAdditionalQuietZone, formats)
            }

            override fun newArray(size: Int): Array<BarcodeFormatCommonFourStateConfiguration?> =
                    arrayOfNulls(size)
        }
    }

    /**
     * A key is read only when present, so an empty map gives the defaults. A present key of the
     * wrong type, or holding null, fails its cast. Any Number is accepted for the score, so an
     * integer 1 becomes 1.0.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
            source: Map<String, Any?>
    ) : this(
            regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
            minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
            addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
            formats = if (source.containsKey("formats")) (source["formats"] as List<Any?>).map {
                // Each list entry must be a String, and BarcodeFormat.fromJson turns it into a
                // format.
                BarcodeFormat.fromJson(it as String)
            }.toMutableList() else mutableListOf(
                    BarcodeFormat.AUSTRALIA_POST,
                    BarcodeFormat.JAPAN_POST,
                    BarcodeFormat.ROYAL_MAIL,
                    BarcodeFormat.ROYAL_TNT_POST,
                    BarcodeFormat.USPS_INTELLIGENT_MAIL
            )
    )

    /**
     * The formats list is copied, so adding to or removing from the clone's list leaves the
     * original's list unchanged.
     */
    override fun clone() = BarcodeFormatCommonFourStateConfiguration(
            regexFilter = regexFilter,
            minimumSizeScore = minimumSizeScore,
            addAdditionalQuietZone = addAdditionalQuietZone,
            formats = formats.toMutableList()
    )

    override val _type: String = "BarcodeFormatCommonFourStateConfiguration"

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            this.put("_type", "BarcodeFormatCommonFourStateConfiguration")
            this.put("regexFilter", regexFilter)
            this.put("minimumSizeScore", minimumSizeScore)
            this.put("addAdditionalQuietZone", addAdditionalQuietZone)
            this.put("formats", JSONArray().apply {
                formats.forEach { this.put(it.toJson()) }
            })
        }
    }

    /**
     * The object is first turned into a map with toMap, so the map constructor's defaults and
     * casts apply here too.
     */
    constructor(source: JSONObject) : this(source.toMap())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.regexFilter)
        dest.writeDouble(this.minimumSizeScore)
        dest.writeInt(if (this.addAdditionalQuietZone) 1 else 0)
        // The count comes first so that createFromParcel knows how many names follow; the default
        // list writes 5 and then five names.
        dest.writeInt(formats.size)
        formats.forEach {
            dest.writeString(it.name)
        }
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the parcelled contents carry no special objects such as file
        // descriptors.
        return 0
    }
}
