/*
 * Holds the settings for USPS Intelligent Mail decoding: a regex filter, a minimum size score and
 * a quiet-zone flag. It converts them among a Map or JSONObject, a Parcel and JSON. The Map and
 * JSON constructors feed the primary constructor, and toJson writes the same keys back with a
 * _type tag. writeToParcel and CREATOR must share one field order: the string, then the double,
 * then the flag as an int.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class BarcodeFormatUspsIntelligentMailConfiguration(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
) : BarcodeFormatFourStateConfigurationBase(), Parcelable {
    companion object {
        @JvmStatic
        fun default(): BarcodeFormatUspsIntelligentMailConfiguration = BarcodeFormatUspsIntelligentMailConfiguration()

        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormatUspsIntelligentMailConfiguration> =
            object : Parcelable.Creator<BarcodeFormatUspsIntelligentMailConfiguration> {
                // Reads in the order writeToParcel writes; readString()!! throws if the string
                // slot holds null.
                override fun createFromParcel(parcel: Parcel): BarcodeFormatUspsIntelligentMailConfiguration =
                    BarcodeFormatUspsIntelligentMailConfiguration(
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readInt() != 0
                    )

                override fun newArray(size: Int): Array<BarcodeFormatUspsIntelligentMailConfiguration?> =
                    arrayOfNulls(size)
            }
    }

    /**
     * Must equal the _type literal written in toJson; the two are separate literals, so change
     * them together.
     */
    override val _type: String = "BarcodeFormatUSPSIntelligentMailConfiguration"

    /**
     * All three fields are immutable values, so passing them on gives an independent copy.
     */
    override fun clone(): BarcodeFormatUspsIntelligentMailConfiguration =
        BarcodeFormatUspsIntelligentMailConfiguration(
            regexFilter,
            minimumSizeScore,
            addAdditionalQuietZone,
        )

    /**
     * A missing key falls back to the primary constructor's default. A key that is present but
     * holds null or the wrong type throws on the cast. minimumSizeScore accepts any Number, so an
     * Int 1 becomes 1.0.
     */
    constructor(source: Map<String, Any?>) :
            this(
                regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
                minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
                addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
            )

    constructor(json: JSONObject) : this(
        json.toMap()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BarcodeFormatUspsIntelligentMailConfiguration) return false

        if (regexFilter != other.regexFilter) return false
        // compareTo is used rather than == so that NaN matches NaN, which agrees with
        // Double.hashCode.
        if (minimumSizeScore.compareTo(other.minimumSizeScore) != 0) return false
        if (addAdditionalQuietZone != other.addAdditionalQuietZone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = regexFilter.hashCode()
        result = 31 * result + minimumSizeScore.hashCode()
        result = 31 * result + addAdditionalQuietZone.hashCode()
        return result
    }

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "BarcodeFormatUSPSIntelligentMailConfiguration")
        json.put("regexFilter", regexFilter)
        json.put("minimumSizeScore", minimumSizeScore)
        json.put("addAdditionalQuietZone", addAdditionalQuietZone)
        return json
    }

    override fun toString(): String {
        return "BarcodeFormatUspsIntelligentMailConfiguration(" +
                "regexFilter=$regexFilter, " +
                "minimumSizeScore=$minimumSizeScore, " +
                "addAdditionalQuietZone=$addAdditionalQuietZone" +
                ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(regexFilter)
        parcel.writeDouble(minimumSizeScore)
        parcel.writeInt(if (addAdditionalQuietZone) 1 else 0)
    }
}
