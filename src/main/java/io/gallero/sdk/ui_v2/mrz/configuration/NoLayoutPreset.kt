/*
 * Describes a finder layout preset that holds no settings. Its JSON form carries only the _type
 * tag, and its map and JSONObject constructors ignore their input. Its parcel form is a single
 * int, which CREATOR reads and discards before building a fresh instance.
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

/**
 * Finder layout preset that shows no finder layout.
 */
class NoLayoutPreset() : MrzFinderLayoutPreset(), Parcelable {

    override val _type: String = "NoLayoutPreset"

    /**
     * Any map, including an empty one, yields the same empty preset.
     */
    constructor(source: Map<String, Any?>) : this()

    constructor(json: JSONObject) : this(json.toMap())

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "NoLayoutPreset")
        return json
    }

    override fun clone(): NoLayoutPreset {
        return NoLayoutPreset()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The value carries no data, but createFromParcel reads exactly one int back, so the
        // number of writes and reads must stay equal.
        dest.writeInt(1)
    }

    companion object {

        /** Default config. */
        @JvmStatic
        fun default(): NoLayoutPreset = NoLayoutPreset()

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoLayoutPreset> {
            override fun createFromParcel(parcel: Parcel): NoLayoutPreset {
                // Avoiding a warning for unused/ignored value.
                @Suppress("UNUSED_VARIABLE")
                val ignoredVal = parcel.readInt()
                return NoLayoutPreset()
            }

            override fun newArray(size: Int): Array<NoLayoutPreset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
