/*
 * Configures a finder layout preset with three MRZ text lines and a finder aspect ratio, each with
 * a built-in default. The map and JSONObject constructors fall back to the default for each
 * missing key. toJson writes the same keys that the map constructor reads, and CREATOR reads
 * fields in the order writeToParcel writes them. clone builds a new instance from the current
 * field values.
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

/**
 * Finder View setup for three line MRZ like ID documents
 */
data class ThreeLineMrzFinderLayoutPreset(
    var mrzTextLine1: String = "I<USA2342353464<<<<<<<<<<<<<<<",
    var mrzTextLine2: String = "9602300M2904076USA<<<<<<<<<<<2",
    var mrzTextLine3: String = "SMITH<<JACK<<<<<<<<<<<<<<<<<<<",
    val adjustedFinderAspectRatio: Double = 4.3125
) : MrzFinderLayoutPreset(), Parcelable {

    /**
     * Spelled with uppercase MRZ, unlike the class name, and toJson writes the same tag.
     */
    override val _type: String = "ThreeLineMRZFinderLayoutPreset"

    /**
     * The choice of value depends only on containsKey, so a key that is present with a null value
     * reaches the cast and throws instead of taking the default. The ratio accepts any Number, so
     * an integer 4 from JSON becomes 4.0.
     */
    constructor(source: Map<String, Any?>) : this(
        mrzTextLine1 = if (source.containsKey("mrzTextLine1")) source["mrzTextLine1"] as String else "I<USA2342353464<<<<<<<<<<<<<<<",
        mrzTextLine2 = if (source.containsKey("mrzTextLine2")) source["mrzTextLine2"] as String else "9602300M2904076USA<<<<<<<<<<<2",
        mrzTextLine3 = if (source.containsKey("mrzTextLine3")) source["mrzTextLine3"] as String else "SMITH<<JACK<<<<<<<<<<<<<<<<<<<",
        adjustedFinderAspectRatio = if (source.containsKey("adjustedFinderAspectRatio")) (source["adjustedFinderAspectRatio"] as Number).toDouble() else 4.3125
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Strings are immutable, so later reassignment of the var fields on either instance does not
     * affect the other.
     */
    override fun clone(): ThreeLineMrzFinderLayoutPreset {
        return ThreeLineMrzFinderLayoutPreset(
            mrzTextLine1,
            mrzTextLine2,
            mrzTextLine3,
            adjustedFinderAspectRatio
        )
    }

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "ThreeLineMRZFinderLayoutPreset")
        json.put("mrzTextLine1", mrzTextLine1)
        json.put("mrzTextLine2", mrzTextLine2)
        json.put("mrzTextLine3", mrzTextLine3)
        json.put("adjustedFinderAspectRatio", adjustedFinderAspectRatio)
        return json
    }

    override fun describeContents(): Int = 0

    /**
     * The order is three strings and then a double. createFromParcel reads them in the same order
     * because Kotlin evaluates its arguments left to right.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mrzTextLine1)
        dest.writeString(mrzTextLine2)
        dest.writeString(mrzTextLine3)
        dest.writeDouble(adjustedFinderAspectRatio)
    }

    companion object {

        /** Default config. */
        @JvmStatic
        fun default(): ThreeLineMrzFinderLayoutPreset = ThreeLineMrzFinderLayoutPreset()

        @JvmField
        val CREATOR = object : Parcelable.Creator<ThreeLineMrzFinderLayoutPreset> {
            override fun createFromParcel(parcel: Parcel): ThreeLineMrzFinderLayoutPreset {
                return ThreeLineMrzFinderLayoutPreset(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<ThreeLineMrzFinderLayoutPreset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
