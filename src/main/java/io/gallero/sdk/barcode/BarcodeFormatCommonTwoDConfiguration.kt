/*
 * Holds the settings for scanning two-dimensional barcodes: a regex filter, a minimum size score,
 * a quiet-zone flag, GS1 handling, strict mode and the list of enabled formats. An instance can be
 * built from defaults, from a map, from a JSONObject or from a Parcel. It can be written back out
 * to a Parcel or to JSON. The Parcel writer and the Parcel reader must use the same field order,
 * and the map constructor's fallbacks must match the primary constructor's defaults.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONObject

data class BarcodeFormatCommonTwoDConfiguration(

    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
    var strictMode: Boolean = true,
    var formats: List<BarcodeFormat> = listOf(
        BarcodeFormat.AZTEC,
        BarcodeFormat.DATA_MATRIX,
        BarcodeFormat.MAXI_CODE,
        BarcodeFormat.MICRO_QR_CODE,
        BarcodeFormat.MICRO_PDF_417,
        BarcodeFormat.PDF_417,
        BarcodeFormat.QR_CODE,
        BarcodeFormat.RMQR_CODE
    ),

    ) : BarcodeFormatConfigurationBase(), Parcelable {

    /**
     * Each key that is missing falls back to the same default as the primary constructor. A key
     * that is present but holds null or a value of another type makes the cast throw.
     * `minimumSizeScore` accepts any Number, so an Int 1 becomes 1.0.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>)
            : this(

        regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
        minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,

        gs1Handling = if (source.containsKey("gs1Handling")) Gs1Handling.fromJson(source["gs1Handling"] as String) else Gs1Handling.PARSE,
        strictMode = if (source.containsKey("strictMode")) source["strictMode"] as Boolean else true,
        formats = if (source.containsKey("formats")) (source["formats"] as List<Any?>).map { BarcodeFormat.fromJson(it as String) } else listOf(
            BarcodeFormat.AZTEC,
            BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.MAXI_CODE,
            BarcodeFormat.MICRO_QR_CODE,
            BarcodeFormat.MICRO_PDF_417,
            BarcodeFormat.PDF_417,
            BarcodeFormat.QR_CODE,
            BarcodeFormat.RMQR_CODE
        ),

    )

    /**
     * Delegates to the map constructor, so a JSON object gets the same defaults and the same cast
     * rules.
     */
    constructor(json: JSONObject)
            : this(source = json.toMap())

    override val _type: String = "BarcodeFormatCommonTwoDConfiguration"

    class Creator : Parcelable.Creator<BarcodeFormatCommonTwoDConfiguration> {
        /**
         * Reads the fields in exactly the order `writeToParcel` writes them. Booleans come back
         * from ints, where any nonzero value means true.
         */
        override fun createFromParcel(parcel: Parcel) = BarcodeFormatCommonTwoDConfiguration(
            regexFilter = parcel.readString()!!,
            minimumSizeScore = parcel.readDouble(),
            addAdditionalQuietZone = parcel.readInt() != 0,

            gs1Handling = Gs1Handling.valueOf(parcel.readString()!!),
            strictMode = parcel.readInt() != 0,
            formats = mutableListOf<BarcodeFormat>().apply {
                // The count is read first, then that many enum constant names. `valueOf` expects
                // Kotlin constant names, not the JSON form.
                repeat(parcel.readInt()) { add(BarcodeFormat.valueOf(parcel.readString()!!)) }
            },
        )

        override fun newArray(size: Int): Array<BarcodeFormatCommonTwoDConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormatCommonTwoDConfiguration> = Creator()

        @JvmStatic
        fun default(): BarcodeFormatCommonTwoDConfiguration = BarcodeFormatCommonTwoDConfiguration()
    }

    /**
     * Changing the order or the count of these writes requires the same change in
     * `createFromParcel`, or the fields will be read back shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.regexFilter)
        dest.writeDouble(this.minimumSizeScore)
        dest.writeInt(if (this.addAdditionalQuietZone) 1 else 0)

        dest.writeString(this.gs1Handling.name)
        dest.writeInt(if (this.strictMode) 1 else 0)
        // The list size is written before the names so the reader knows how many strings follow.
        // An empty list writes only a 0.
        dest.writeInt(this.formats.size)
        this.formats.forEach { dest.writeString(it.name) }
    }

    override fun describeContents(): Int = 0

    /**
     * `formats` is copied into a new ArrayList so the clone does not share the original's list
     * instance.
     */
    override fun clone(): BarcodeFormatCommonTwoDConfiguration {
        return BarcodeFormatCommonTwoDConfiguration(
            this.regexFilter, this.minimumSizeScore, this.addAdditionalQuietZone,
            this.gs1Handling, this.strictMode, ArrayList(this.formats)
        )
    }

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            put("_type", "BarcodeFormatCommonTwoDConfiguration")
            put("regexFilter", this@BarcodeFormatCommonTwoDConfiguration.regexFilter)
            put("minimumSizeScore", this@BarcodeFormatCommonTwoDConfiguration.minimumSizeScore)
            put("addAdditionalQuietZone", this@BarcodeFormatCommonTwoDConfiguration.addAdditionalQuietZone)

            // GS1 handling and each format use their `toJson` form here, while the Parcel uses
            // enum names.
            put("gs1Handling", this@BarcodeFormatCommonTwoDConfiguration.gs1Handling.toJson())
            put("strictMode", this@BarcodeFormatCommonTwoDConfiguration.strictMode)
            // The array keeps the list order and includes any duplicates as they stand.
            put("formats", JSONArray().apply {
                this@BarcodeFormatCommonTwoDConfiguration.formats.forEach { put(it.toJson()) }
            })
        }
    }
}
