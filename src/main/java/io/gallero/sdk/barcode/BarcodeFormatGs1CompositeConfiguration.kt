/*
 * Holds the tunable settings for GS1 Composite barcode scanning and converts them between a
 * key-value map or JSON object, JSON output and an Android Parcel. Input maps and JSON go through
 * the secondary constructors, which fill missing keys with the same defaults as the primary
 * constructor. toJson writes each field under the key the map constructor reads, plus a type tag.
 * writeToParcel and Creator must handle the six fields in one fixed order, since a Parcel carries
 * no field names.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Contains def of the GS1 Composite barcode scanning configurable parameters per format.
 */
data class BarcodeFormatGs1CompositeConfiguration(
        override var regexFilter: String = "",
        override var minimumSizeScore: Double = 0.0,
        override var addAdditionalQuietZone: Boolean = false,
        var minimum1DQuietZoneSize: Int = 6,
        var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
        var strictMode: Boolean = true
) : BarcodeFormatConfigurationBase(), Parcelable {

    /**
     * Matches the "_type" value that toJson writes; the map constructor ignores that key on input.
     */
    override val _type: String
        get() = "BarcodeFormatGS1CompositeConfiguration"

    // Missing keys fall back to the defaults; present keys with null values fail the cast.
    constructor(source: Map<String, Any?>) :
            this(
                    regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
                    minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
                    addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
                    minimum1DQuietZoneSize = if (source.containsKey("minimum1DQuietZoneSize")) (source["minimum1DQuietZoneSize"] as Number).toInt() else 6,
                    gs1Handling = if (source.containsKey("gs1Handling")) Gs1Handling.fromJson(source["gs1Handling"] as String) else Gs1Handling.PARSE,
                    strictMode = if (source.containsKey("strictMode")) source["strictMode"] as Boolean else true
            )

    /**
     * Converts the JSON object to a map first, so JSON input gets the same defaults and casts as
     * map input.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Copies all six current values into a new instance; because the fields are vars, changing the
     * copy leaves this object unchanged.
     */
    override fun clone(): BarcodeFormatGs1CompositeConfiguration = BarcodeFormatGs1CompositeConfiguration(
            regexFilter,
            minimumSizeScore,
            addAdditionalQuietZone,
            minimum1DQuietZoneSize,
            gs1Handling,
            strictMode
    )

    override fun toString(): String =
            "BarcodeFormatGs1CompositeConfiguration(" +
                    "regexFilter=$regexFilter, " +
                    "minimumSizeScore=$minimumSizeScore, " +
                    "addAdditionalQuietZone=$addAdditionalQuietZone, " +
                    "minimum1DQuietZoneSize=$minimum1DQuietZoneSize, " +
                    "gs1Handling=$gs1Handling, " +
                    "strictMode=$strictMode" +
                    ")"

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", "BarcodeFormatGS1CompositeConfiguration")
        put("regexFilter", regexFilter)
        put("minimumSizeScore", minimumSizeScore)
        put("addAdditionalQuietZone", addAdditionalQuietZone)
        put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
        // Written through Gs1Handling.toJson, which the map constructor reverses with
        // Gs1Handling.fromJson, while the Parcel uses the enum name instead.
        put("gs1Handling", gs1Handling.toJson())
        put("strictMode", strictMode)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(regexFilter)
            writeDouble(minimumSizeScore)
            // Booleans are written as 1 or 0, and Creator reads any nonzero value as true.
            writeInt(if (addAdditionalQuietZone) 1 else 0)
            writeInt(minimum1DQuietZoneSize)
            // Creator reads this back with valueOf, so the name must match a constant in the
            // reading code or unparceling throws.
            writeString(gs1Handling.name)
            writeInt(if (strictMode) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Returns an instance with every constructor default: quiet zone size 6, PARSE handling,
         * strict mode on, and an empty or false value for the rest.
         */
        @JvmStatic
        fun default(): BarcodeFormatGs1CompositeConfiguration =
                BarcodeFormatGs1CompositeConfiguration()

        /**
         * Android looks up this static field by the name CREATOR when it rebuilds instances from a
         * Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormatGs1CompositeConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<BarcodeFormatGs1CompositeConfiguration> {
        /**
         * Reads in the order writeToParcel wrote: string, double, flag, int, enum name, flag; a
         * null string fails the non-null assertion.
         */
        override fun createFromParcel(`in`: Parcel): BarcodeFormatGs1CompositeConfiguration {
            return BarcodeFormatGs1CompositeConfiguration(
                    `in`.readString()!!,
                    `in`.readDouble(),
                    `in`.readInt() != 0,
                    `in`.readInt(),
                    Gs1Handling.valueOf(`in`.readString()!!),
                    `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BarcodeFormatGs1CompositeConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
