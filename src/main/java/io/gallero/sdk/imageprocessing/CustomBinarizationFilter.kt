/*
 * Holds the settings of a binarization filter: an output mode, a denoise amount, an integer radius
 * and a preset. It converts them to and from a map or JSON object and an Android Parcel. The two
 * enum fields take a different form on each path. JSON goes through each enum's toJson and
 * fromJson, while the parcel stores the constant name and reads it back with valueOf. Missing map
 * keys fall back to BINARY, 0.5, 32 and PRESET_4.
 */
package io.gallero.sdk.imageprocessing

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

/**
 * The Custom Binarization filter.
 */
data class CustomBinarizationFilter(
    var outputMode: OutputMode = OutputMode.BINARY,
    var denoise: Double = 0.5,
    var radius: Int = 32,
    var preset: BinarizationFilterPreset = BinarizationFilterPreset.PRESET_4
) : ParametricFilter(), Parcelable {

    constructor(source: Map<String, Any?>) : this(
        outputMode = if (source.containsKey("outputMode")) OutputMode.fromJson(source["outputMode"] as String) else OutputMode.BINARY,
        denoise = if (source.containsKey("denoise")) (source["denoise"] as Number).toDouble() else 0.5,
        radius = if (source.containsKey("radius")) (source["radius"] as Number).toInt() else 32,
        preset = if (source.containsKey("preset")) BinarizationFilterPreset.fromJson(source["preset"] as String) else BinarizationFilterPreset.PRESET_4
    )

    constructor(json: JSONObject) : this(json.toMap())

    override val _type: String = "CustomBinarizationFilter"

    fun cloneFilter(): CustomBinarizationFilter = copy()

    override fun clone(): ParametricFilter = cloneFilter()

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val _json = JSONObject()
        _json.put("_type", "CustomBinarizationFilter")
        _json.put("outputMode", this.outputMode.toJson())
        _json.put("denoise", this.denoise)
        _json.put("radius", this.radius)
        _json.put("preset", this.preset.toJson())
        return _json
    }

    override fun describeContents(): Int = 0

    /**
     * Enum constant names are written as strings, and createFromParcel parses them with valueOf,
     * which throws if a name matches no constant.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.outputMode.name)
        dest.writeDouble(this.denoise)
        dest.writeInt(this.radius)
        dest.writeString(this.preset.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomBinarizationFilter> = Creator()

        @JvmStatic
        fun default() : CustomBinarizationFilter = CustomBinarizationFilter()
    }

    class Creator : Parcelable.Creator<CustomBinarizationFilter> {
        /**
         * Reads in the write order (string, double, int, string); the !! throws if a string read
         * back is null.
         */
        override fun createFromParcel(source: Parcel): CustomBinarizationFilter = CustomBinarizationFilter(
            OutputMode.valueOf(source.readString()!!),
            source.readDouble(),
            source.readInt(),
            BinarizationFilterPreset.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int): Array<CustomBinarizationFilter?> = arrayOfNulls(size)
    }
}
