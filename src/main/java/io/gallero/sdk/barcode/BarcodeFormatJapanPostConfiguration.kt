package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Four-state barcode settings that move between Parcel, Map and JSON; all three paths carry the
 * same three fields.
 */
data class BarcodeFormatJapanPostConfiguration(

        /**
         * The barcodes scanned have to match this regular expression.
         * Barcodes that do not match the regex filter will be ignored and not processed further.
         * This can be used to filter out barcodes that do not match a certain pattern and are
         * not relevant for the users use case.
         */
        override var regexFilter: String = "",
        /**
         * Minimum convolution score to accept a barcode candidate.
         * Smaller values might recognize more barcodes at the cost of more processing time (and false-positives).
         */
        override var minimumSizeScore: Double = 0.0,
        /**
         * For codes with missing quiet zone.
         */
        override var addAdditionalQuietZone: Boolean = false
) : BarcodeFormatFourStateConfigurationBase(), Parcelable {
    override val _type: String = "BarcodeFormatJapanPostConfiguration"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormatJapanPostConfiguration> = Creator()

        @JvmStatic
        fun default() = BarcodeFormatJapanPostConfiguration()

    }

    class Creator : Parcelable.Creator<BarcodeFormatJapanPostConfiguration> {
        /**
         * Reads fields in the order writeToParcel writes them (string, double, int); reordering
         * either side corrupts every later field.
         */
        override fun createFromParcel(parcel: Parcel): BarcodeFormatJapanPostConfiguration = BarcodeFormatJapanPostConfiguration(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<BarcodeFormatJapanPostConfiguration?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * regexFilter is non-null, so the readString()!! in createFromParcel never meets null from
     * this writer.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regexFilter)
        dest.writeDouble(minimumSizeScore)
        // The flag travels as an int, and any nonzero value reads back as true.
        dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
    }

    override fun clone(): BarcodeFormatJapanPostConfiguration {
        return BarcodeFormatJapanPostConfiguration(regexFilter, minimumSizeScore, addAdditionalQuietZone)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is BarcodeFormatJapanPostConfiguration -> false
            regexFilter != other.regexFilter -> false
            // compareTo rather than ==, so NaN equals NaN and 0.0 differs from -0.0, matching
            // Double.hashCode.
            minimumSizeScore.compareTo(other.minimumSizeScore) != 0 -> false
            addAdditionalQuietZone != other.addAdditionalQuietZone -> false
            else -> true
        }
    }

    /**
     * Combines the same three fields equals compares, so equal instances hash equally.
     */
    override fun hashCode(): Int {
        var result = regexFilter.hashCode()
        result = 31 * result + minimumSizeScore.hashCode()
        result = 31 * result + addAdditionalQuietZone.hashCode()
        return result
    }

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("_type", "BarcodeFormatJapanPostConfiguration")
        jsonObject.put("regexFilter", regexFilter)
        jsonObject.put("minimumSizeScore", minimumSizeScore)
        jsonObject.put("addAdditionalQuietZone", addAdditionalQuietZone)
        return jsonObject
    }

    override fun toString(): String {
        return "BarcodeFormatJapanPostConfiguration(regexFilter=$regexFilter, minimumSizeScore=$minimumSizeScore, addAdditionalQuietZone=$addAdditionalQuietZone)"
    }

    /**
     * A missing key takes the constructor default; a present key of the wrong type throws
     * ClassCastException. Any Number is accepted for minimumSizeScore, e.g. Int 1 becomes 1.0.
     */
    constructor(source: Map<String, Any?>):this(
            regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
            minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
            addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false
    )

    /**
     * Uses the same keys toJson writes, so toJson output can be read back; the "_type" entry is
     * ignored.
     */
    constructor(json: JSONObject): this(json.toMap()) {}

}
