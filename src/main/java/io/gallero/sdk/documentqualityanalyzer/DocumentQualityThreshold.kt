/*
 * Holds a pair of doubles, symbolQuality and symbolRatio, and converts them from a string-keyed
 * map or JSONObject, to a JSONObject, and to and from an Android Parcel. deepCopy, equals and
 * hashCode work on both fields.
 */
package io.gallero.sdk.documentqualityanalyzer

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

data class DocumentQualityThreshold(
    val symbolQuality: Double,
    val symbolRatio: Double
) : android.os.Parcelable {
    /**
     * Both keys are required, and a missing key makes getValue throw NoSuchElementException. Any
     * Number is accepted, so an integer 1 becomes 1.0.
     */
    constructor(source: Map<String, Any?>) : this(
        symbolQuality = source.getValue("symbolQuality")
            .let { it as Number }
            .let { it.toDouble() },
        symbolRatio = source.getValue("symbolRatio")
            .let { it as Number }
            .let { it.toDouble() }
    )

    /**
     * The JSONObject is converted with toMap and then parsed by the map constructor.
     */
    constructor(json: JSONObject) : this(json.toMap())

    fun deepCopy(): DocumentQualityThreshold {
        return DocumentQualityThreshold(
            symbolQuality = this.symbolQuality,
            symbolRatio = this.symbolRatio
        )
    }

    /**
     * In org.json, put with a NaN or infinite double throws JSONException, and that exception
     * propagates from here.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        this.put("symbolQuality", this@DocumentQualityThreshold.symbolQuality)
        this.put("symbolRatio", this@DocumentQualityThreshold.symbolRatio)
    }

    override fun toString() =
        "DocumentQualityThreshold(symbolQuality=$symbolQuality, symbolRatio=$symbolRatio)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentQualityThreshold) return false

        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode.
        if (this.symbolQuality.compareTo(other.symbolQuality) != 0) return false
        if (this.symbolRatio.compareTo(other.symbolRatio) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = symbolQuality.hashCode()
        result = 31 * result + symbolRatio.hashCode()
        return result
    }

    override fun describeContents() = 0

    /**
     * The fields are written as two doubles, symbolQuality first, and createFromParcel reads them
     * back in that order.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeDouble(this.symbolQuality)
        dest.writeDouble(this.symbolRatio)
    }

    companion object {
        @JvmField val CREATOR: android.os.Parcelable.Creator<DocumentQualityThreshold> = object: android.os.Parcelable.Creator<DocumentQualityThreshold> {
            override fun createFromParcel(source: android.os.Parcel): DocumentQualityThreshold {
                return DocumentQualityThreshold(
                    symbolQuality = source.readDouble(),
                    symbolRatio = source.readDouble()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DocumentQualityThreshold?>(size)
        }
    }
}
