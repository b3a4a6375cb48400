/*
 * Holds the PDF417 barcode settings and converts them between four forms: a JSONObject, a
 * key/value map, an Android Parcel and a fresh copy. JSON input goes through toMap into the map
 * constructor, where each absent key takes the same default as the primary constructor.
 * writeToParcel and Creator.createFromParcel must handle the five fields in the same order and
 * with the same types, or reading a parcel back misaligns them.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Configuration for PDF417 barcodes
 *
 * @property regexFilter Regular expression filter for recognized barcodes. Default is empty.
 * @property minimumSizeScore Minimum size score. Default is 0.0.
 * @property addAdditionalQuietZone Defines whether an additional quiet zone will be added around the cropped barcode image, or not. Default is false.
 * @property gs1Handling GS1 handling mode. Default is PARSE.
 * @property strictMode When strict mode is enabled, the SDK does additional checks on barcode readings. Default is true.
 */
data class BarcodeFormatPdf417Configuration(
        override var regexFilter: String = "",
        override var minimumSizeScore: Double = 0.0,
        override var addAdditionalQuietZone: Boolean = false,
        var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
        var strictMode: Boolean = true
) : BarcodeFormatTwoDConfigurationBase(), Parcelable {
    override val _type: String = "BarcodeFormatPDF417Configuration"

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val obj = JSONObject()
        obj.put("_type", "BarcodeFormatPDF417Configuration")
        obj.put("regexFilter", this.regexFilter)
        obj.put("minimumSizeScore", this.minimumSizeScore)
        obj.put("addAdditionalQuietZone", this.addAdditionalQuietZone)
        // The JSON form of gs1Handling comes from its own toJson and is read back by
        // Gs1Handling.fromJson, while the parcel form uses the enum name instead.
        obj.put("gs1Handling", this.gs1Handling.toJson())
        obj.put("strictMode", this.strictMode)
        return obj
    }

    /**
     * Arguments are positional, so their order must follow the primary constructor's parameter
     * list.
     */
    override fun clone(): BarcodeFormatPdf417Configuration {
        return BarcodeFormatPdf417Configuration(
                this.regexFilter,
                this.minimumSizeScore,
                this.addAdditionalQuietZone,
                this.gs1Handling,
                this.strictMode)
    }

    /**
     * Only a missing key falls back to a default; a key present with a null value goes to the cast
     * and throws. Any Number works for minimumSizeScore, so an Int 1 becomes 1.0.
     */
    constructor(source: Map<String, Any?>) : this(
            regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
            minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
            addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
            gs1Handling =  if (source.containsKey("gs1Handling")) Gs1Handling.fromJson(source["gs1Handling"] as String) else Gs1Handling.PARSE,
            strictMode = if (source.containsKey("strictMode")) source["strictMode"] as Boolean else true
    )

    constructor(json: JSONObject) : this(json.toMap())

    companion object {

        // JvmField exposes CREATOR as a static field, where Android's Parcel looks it up.
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormatPdf417Configuration> = Creator()

        @JvmStatic
        fun default(): BarcodeFormatPdf417Configuration {
            return BarcodeFormatPdf417Configuration()
        }
    }

    class Creator : Parcelable.Creator<BarcodeFormatPdf417Configuration> {

        override fun createFromParcel(parcel: Parcel): BarcodeFormatPdf417Configuration {
            // Booleans come back from ints, so any nonzero value reads as true, matching the 1 or
            // 0 that writeToParcel writes.
            return BarcodeFormatPdf417Configuration(
                    regexFilter = parcel.readString()!!,
                    minimumSizeScore = parcel.readDouble(),
                    addAdditionalQuietZone = parcel.readInt() != 0,
                    gs1Handling = Gs1Handling.valueOf(parcel.readString()!!),
                    strictMode = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BarcodeFormatPdf417Configuration?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.regexFilter)
        dest.writeDouble(this.minimumSizeScore)
        dest.writeInt(if (this.addAdditionalQuietZone) 1 else 0)
        // Writes the enum constant name, which createFromParcel turns back into the value with
        // valueOf.
        dest.writeString(this.gs1Handling.name)
        dest.writeInt(if (this.strictMode) 1 else 0)
    }
}
