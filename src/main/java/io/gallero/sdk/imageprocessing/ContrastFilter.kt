/*
 * Holds a single contrast value and converts it to and from a map or JSON object and an Android
 * Parcel, using 0.0 when the map has no contrast key.
 */
package io.gallero.sdk.imageprocessing

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

/**
 * The Contrast filter.
 * @param contrast The contrast value. Default value is `0.0`.
 */
data class ContrastFilter(
    var contrast: Double = 0.0
) : ParametricFilter(), Parcelable {

    /**
     * Only an absent key gives 0.0; a null or non-numeric value fails the Number cast. An Int such
     * as 2 becomes 2.0.
     */
    constructor(source: Map<String, Any?>) : this(
        contrast = if (source.containsKey("contrast")) (source["contrast"] as Number).toDouble() else 0.0
    )

    constructor(json: JSONObject) : this(json.toMap())

    override val _type: String = "ContrastFilter"

    fun cloneFilter(): ContrastFilter = copy()

    override fun clone(): ParametricFilter = cloneFilter()

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val _json = JSONObject()
        _json.put("_type", "ContrastFilter")
        _json.put("contrast", this.contrast)
        return _json
    }

    override fun describeContents(): Int = 0

    /**
     * One double is written, which matches the single readDouble in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.contrast)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContrastFilter> = Creator()

        @JvmStatic
        fun default() : ContrastFilter = ContrastFilter()
    }

    class Creator : Parcelable.Creator<ContrastFilter> {
        override fun createFromParcel(source: Parcel): ContrastFilter = ContrastFilter(
            source.readDouble()
        )

        override fun newArray(size: Int): Array<ContrastFilter?> = arrayOfNulls(size)
    }
}
