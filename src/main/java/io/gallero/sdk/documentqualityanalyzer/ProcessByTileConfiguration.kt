/*
 * Holds the settings for tile-based processing and converts them to and from a string-keyed map, a
 * JSONObject and an Android Parcel. The map constructor and toJson use the same five keys, so JSON
 * written by toJson can be read back through the JSONObject constructor.
 */
package io.gallero.sdk.documentqualityanalyzer

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

data class ProcessByTileConfiguration(
    var enabled: Boolean = false,

    var minProcessedFraction: Double = 1.0,

    var maxProcessedFraction: Double = 1.0,

    var minNumberOfRequiredSymbols: Int = 100,

    var tileSize: Int = 300
) : Parcelable {
    /**
     * Each missing key falls back to the primary constructor's default. Numeric fields are cast to
     * Number and then converted, so a JSON integer or double is accepted either way. For example,
     * tileSize 300.7 becomes 300. A key that is present but null, or of the wrong type, makes the
     * cast throw.
     */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("enabled")) source["enabled"] as Boolean else false,
        if (source.containsKey("minProcessedFraction")) (source["minProcessedFraction"] as Number).toDouble() else 1.0,
        if (source.containsKey("maxProcessedFraction")) (source["maxProcessedFraction"] as Number).toDouble() else 1.0,
        if (source.containsKey("minNumberOfRequiredSymbols")) (source["minNumberOfRequiredSymbols"] as Number).toInt() else 100,
        if (source.containsKey("tileSize")) (source["tileSize"] as Number).toInt() else 300,
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Every field is a primitive, so the copy shares no mutable state with the original.
     */
    fun clone() = ProcessByTileConfiguration(
        enabled = this.enabled,
        minProcessedFraction = this.minProcessedFraction,
        maxProcessedFraction = this.maxProcessedFraction,
        minNumberOfRequiredSymbols = this.minNumberOfRequiredSymbols,
        tileSize = this.tileSize
    )

    companion object {
        @JvmStatic
        fun default() = ProcessByTileConfiguration()

        @JvmField
        val CREATOR: Parcelable.Creator<ProcessByTileConfiguration> = object : Parcelable.Creator<ProcessByTileConfiguration> {
            // Values are read in exactly the order writeToParcel writes them: an int for enabled,
            // two doubles, then two ints. Any reordering on either side shifts every later value.
            override fun createFromParcel(parcel: Parcel) = ProcessByTileConfiguration(
                enabled = parcel.readInt() != 0,
                minProcessedFraction = parcel.readDouble(),
                maxProcessedFraction = parcel.readDouble(),
                minNumberOfRequiredSymbols = parcel.readInt(),
                tileSize = parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<ProcessByTileConfiguration>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is written as 1 or 0 because createFromParcel rebuilds it by comparing the int
        // with 0.
        dest.writeInt(if (this.enabled) 1 else 0)
        dest.writeDouble(this.minProcessedFraction)
        dest.writeDouble(this.maxProcessedFraction)
        dest.writeInt(this.minNumberOfRequiredSymbols)
        dest.writeInt(this.tileSize)
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        put("enabled", this@ProcessByTileConfiguration.enabled)
        put("minProcessedFraction", this@ProcessByTileConfiguration.minProcessedFraction)
        put("maxProcessedFraction", this@ProcessByTileConfiguration.maxProcessedFraction)
        put("minNumberOfRequiredSymbols", this@ProcessByTileConfiguration.minNumberOfRequiredSymbols)
        put("tileSize", this@ProcessByTileConfiguration.tileSize)
    }
}
