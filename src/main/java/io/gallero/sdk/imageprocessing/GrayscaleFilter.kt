/*
 * Holds three fractional settings for a grayscale parametric filter and moves them between a
 * string-keyed map, a JSONObject, an Android Parcel and a fresh copy. The JSON constructor turns
 * the object into a map and delegates to the map constructor. toJson writes the same keys back, so
 * feeding its output through the JSON constructor rebuilds an equal filter. Parcel writing and
 * reading rely on one fixed order of three doubles that both sides must keep.
 */
package io.gallero.sdk.imageprocessing

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class GrayscaleFilter(
        var borderWidthFraction: Double = 0.06,
        var blackOutliersFraction: Double = 0.0,
        var whiteOutliersFraction: Double = 0.02
) : ParametricFilter(), Parcelable {

    /**
     * This is the tag that toJson writes under "_type" and that ParametricFilter.invoke matches to
     * choose this class.
     */
    override val _type = "GrayscaleFilter"

    // A key that is missing falls back to its default; a present key must hold a number.
    constructor(source: Map<String, Any?>) : this(
            if (source.containsKey("borderWidthFraction")) (source["borderWidthFraction"] as Number).toDouble() else 0.06,
            if (source.containsKey("blackOutliersFraction")) (source["blackOutliersFraction"] as Number).toDouble() else 0.0,
            if (source.containsKey("whiteOutliersFraction")) (source["whiteOutliersFraction"] as Number).toDouble() else 0.02
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Builds a new instance from the current fields, so the copy compares equal to the original
     * until either one's vars are changed.
     */
    override fun clone() = GrayscaleFilter(
            borderWidthFraction = this.borderWidthFraction,
            blackOutliersFraction = this.blackOutliersFraction,
            whiteOutliersFraction = this.whiteOutliersFraction
    )

    override fun toJson(config: ToJsonConfiguration) = JSONObject()
            .put("_type", "GrayscaleFilter")
            .put("borderWidthFraction", this@GrayscaleFilter.borderWidthFraction)
            .put("blackOutliersFraction", this@GrayscaleFilter.blackOutliersFraction)
            .put("whiteOutliersFraction", this@GrayscaleFilter.whiteOutliersFraction)

    companion object {
        @JvmStatic fun default() = GrayscaleFilter()
        @JvmField val CREATOR = object : Parcelable.Creator<GrayscaleFilter> {
            override fun createFromParcel(parcel: Parcel): GrayscaleFilter = GrayscaleFilter(
                    borderWidthFraction = parcel.readDouble(),
                    blackOutliersFraction = parcel.readDouble(),
                    whiteOutliersFraction = parcel.readDouble()
            )
            override fun newArray(size: Int): Array<GrayscaleFilter?> = arrayOfNulls(size)
        }
    }

    // Parcelable implementation:

    override fun describeContents(): Int = 0

    /**
     * Writes the fields in the order createFromParcel reads them: border, black, white; reordering
     * either side would silently swap values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeDouble(borderWidthFraction)
        writeDouble(blackOutliersFraction)
        writeDouble(whiteOutliersFraction)
    }
}
