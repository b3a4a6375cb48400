/*
 * Holds a width and height pair, both 1.0 unless given, and moves it across parcels, maps and JSON
 * objects. The map constructor reads the same width and height keys that toJson writes.
 */
package io.gallero.sdk.geometry

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class AspectRatio(val width: Double = 1.0, val height: Double = 1.0) :

        Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AspectRatio> = Creator()

            @JvmStatic
                fun default(): AspectRatio = AspectRatio()

        }

    class Creator : Parcelable.Creator<AspectRatio> {
        override fun createFromParcel(parcel: Parcel): AspectRatio = AspectRatio(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<AspectRatio?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Writes width before height; createFromParcel reads the two doubles in that same order, so
     * changing either side alone would silently swap the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(width)
        dest.writeDouble(height)
    }

    /**
     * A missing key falls back to 1.0, so an empty map yields 1.0 by 1.0; a key that is present
     * with a null or non-numeric value fails the cast and throws.
     */
    constructor(source: Map<String, Any?>) : this(
                        width = if (source.containsKey("width")) (source["width"] as Number).toDouble() else 1.0,
                        height = if (source.containsKey("height")) (source["height"] as Number).toDouble() else 1.0
                    )

    constructor(json: JSONObject) : this(json.toMap())

        fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().also { json ->
            json.put("width", width)
            json.put("height", height)
        }

        fun clone(): AspectRatio = copy()
    }
