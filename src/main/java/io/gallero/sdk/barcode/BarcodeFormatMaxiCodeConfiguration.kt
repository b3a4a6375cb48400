package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Two-dimensional barcode settings with the same Parcel, Map and JSON forms as the other format
 * configurations.
 */
data class BarcodeFormatMaxiCodeConfiguration(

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
) : BarcodeFormatTwoDConfigurationBase(), Parcelable {
    override val _type: String = "BarcodeFormatMaxiCodeConfiguration"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormatMaxiCodeConfiguration> = Creator()

        @JvmStatic
        fun default() = BarcodeFormatMaxiCodeConfiguration()

    }

    class Creator : Parcelable.Creator<BarcodeFormatMaxiCodeConfiguration> {
        /**
         * Field order must match writeToParcel exactly: regexFilter, minimumSizeScore, then the
         * flag as an int.
         */
        override fun createFromParcel(parcel: Parcel): BarcodeFormatMaxiCodeConfiguration = BarcodeFormatMaxiCodeConfiguration(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<BarcodeFormatMaxiCodeConfiguration?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString always receives a non-null regexFilter, which the !! in createFromParcel relies
     * on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regexFilter)
        dest.writeDouble(minimumSizeScore)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
    }

    override fun clone(): BarcodeFormatMaxiCodeConfiguration {
        return BarcodeFormatMaxiCodeConfiguration(regexFilter, minimumSizeScore, addAdditionalQuietZone)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is BarcodeFormatMaxiCodeConfiguration -> false
            regexFilter != other.regexFilter -> false
            // Double.compareTo treats NaN as equal to itself and -0.0 as distinct from 0.0, in
            // line with Double.hashCode.
            minimumSizeScore.compareTo(other.minimumSizeScore) != 0 -> false
            addAdditionalQuietZone != other.addAdditionalQuietZone -> false
            else -> true
        }
    }

    /**
     * Built from exactly the fields equals checks, keeping equal objects at equal hashes.
     */
    override fun hashCode(): Int {
        var result = regexFilter.hashCode()
        result = 31 * result + minimumSizeScore.hashCode()
        result = 31 * result + addAdditionalQuietZone.hashCode()
        return result
    }

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("_type", "BarcodeFormatMaxiCodeConfiguration")
        jsonObject.put("regexFilter", regexFilter)
        jsonObject.put("minimumSizeScore", minimumSizeScore)
        jsonObject.put("addAdditionalQuietZone", addAdditionalQuietZone)
        return jsonObject
    }

    override fun toString(): String {
        return "BarcodeFormatMaxiCodeConfiguration(regexFilter=$regexFilter, minimumSizeScore=$minimumSizeScore, addAdditionalQuietZone=$addAdditionalQuietZone)"
    }

    /**
     * Absent keys take the defaults "", 0.0 and false; a value of the wrong type throws
     * ClassCastException. Integer scores are widened, so 2 becomes 2.0.
     */
    constructor(source: Map<String, Any?>):this(
            regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
            minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
            addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false
    )

    /**
     * Reads the keys toJson writes, so its output can be loaded again; "_type" is never read.
     */
    constructor(json: JSONObject): this(json.toMap()) {}

}
