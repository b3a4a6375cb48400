/*
 * Carries a black point and a white point as a parametric filter and moves them between maps or
 * JSON, parcels and copies. The map constructor takes any Number and falls back to 0.0 and 1.0 for
 * missing keys, so an Int 1 for whitePoint becomes 1.0. toJson writes the same keys that the map
 * constructor reads, and the parcel code writes and reads the two doubles in one fixed order.
 */
package io.gallero.sdk.imageprocessing

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Provides post-processing for the image.
 */
data class WhiteBlackPointFilter(

    /**
     * The black point.
     */
    var blackPoint: Double = 0.0,

    /**
     * The white point.
     */
    var whitePoint: Double = 1.0

) : ParametricFilter(), Parcelable {

    /**
     * Matches the _type value that toJson writes.
     */
    override val _type: String = "WhiteBlackPointFilter"

    /**
     * Initialize from a parsed JSON object.
     *
     * @param json the json data
     */
    constructor(json: JSONObject): this(json.toMap())

    /**
     * Initialize from a dictionary.
     *
     * @param source the data
     */
    constructor(source: Map<String, Any?>) : this(
        blackPoint = if (source.containsKey("blackPoint")) (source["blackPoint"] as Number).toDouble() else 0.0,
        whitePoint = if (source.containsKey("whitePoint")) (source["whitePoint"] as Number).toDouble() else 1.0,
    )

    /**
     * Exports the filter into a dictionary.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", "WhiteBlackPointFilter")
        put("blackPoint", blackPoint)
        put("whitePoint", whitePoint)
    }

    public override fun clone(): WhiteBlackPointFilter = WhiteBlackPointFilter(
        blackPoint = blackPoint,
        whitePoint = whitePoint,
    )

    public override fun describeContents(): Int  = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads blackPoint first and whitePoint second, so swapping these writes
        // would swap the restored values.
        dest.writeDouble(this.blackPoint)
        dest.writeDouble(this.whitePoint)
    }

    public companion object {

        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WhiteBlackPointFilter> = object : Parcelable.Creator<WhiteBlackPointFilter> {
            override fun createFromParcel(parcel: Parcel): WhiteBlackPointFilter = WhiteBlackPointFilter(
                blackPoint = parcel.readDouble(),
                whitePoint = parcel.readDouble(),
            )

            override fun newArray(size: Int): Array<WhiteBlackPointFilter?> = arrayOfNulls(size)
        }

        /**
         * Defaults.
         */
        @JvmStatic
        public fun default(): WhiteBlackPointFilter = WhiteBlackPointFilter()
    }

}
