/*
 * Wraps a single integer filter type as a parametric filter and converts it to and from a map, a
 * JSONObject, a Parcel and a fresh copy. The JSON constructor goes through the map constructor, so
 * toJson output reads back to an equal filter.
 */
package io.gallero.sdk.imageprocessing

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class LegacyFilter(
        var filterType: Int = 0
) : ParametricFilter(), Parcelable {

    /**
     * This is the string that toJson writes under "_type" and that ParametricFilter.invoke matches
     * to build this class.
     */
    override val _type = "LegacyFilter"

    // A missing key falls back to the default; a present key must hold a number.
    constructor(source: Map<String, Any?>) : this(
            if (source.containsKey("filterType")) (source["filterType"] as Number).toInt() else 0
    )

    constructor(json: JSONObject) : this(json.toMap())

    override fun clone() = LegacyFilter(
            filterType = this.filterType
    )

    override fun toJson(config: ToJsonConfiguration) = JSONObject()
            .put("_type", "LegacyFilter")
            .put("filterType", this@LegacyFilter.filterType)

    companion object {
        @JvmStatic fun default() = LegacyFilter()

        @JvmField val CREATOR = object : Parcelable.Creator<LegacyFilter> {
            override fun createFromParcel(parcel: Parcel): LegacyFilter = LegacyFilter(
                    filterType = parcel.readInt()
            )

            override fun newArray(size: Int): Array<LegacyFilter?> = arrayOfNulls(size)
        }
    }

    // Parcelable implementation:

    override fun describeContents(): Int = 0

    /**
     * Writes the single int that createFromParcel reads back with readInt, so both sides must stay
     * in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(filterType)
    }
}
