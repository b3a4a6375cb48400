package io.gallero.sdk.imageprocessing

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Binarization filter with a configurable output mode.
 */
data class GalleroBinarizationFilter(

    /**
     * The output mode of this filter.
     *
     * Defaults to `OutputMode.BINARY`
     */
    var outputMode: OutputMode = OutputMode.BINARY

) : ParametricFilter(), Parcelable {

    /**
     * Must stay equal to the "_type" literal that toJson writes.
     */
    override val _type: String = "GalleroBinarizationFilter"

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
        outputMode = (if (source.containsKey("outputMode")) OutputMode.fromJson(source["outputMode"] as String) else OutputMode.BINARY),
    )

    /**
     * Exports the filter into a dictionary.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        // Literal rather than _type, so the two must be kept in sync.
        put("_type", "GalleroBinarizationFilter")
        put("outputMode", outputMode.toJson())
    }

    public override fun clone(): GalleroBinarizationFilter = GalleroBinarizationFilter(
        outputMode = outputMode,
    )

    public override fun describeContents(): Int  = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored by enum constant name and read back with valueOf, so renaming a constant makes
        // parcels written under the old name fail to read.
        dest.writeString(this.outputMode.name)
    }

    public companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GalleroBinarizationFilter> = object : Parcelable.Creator<GalleroBinarizationFilter> {
            // A null string in the parcel makes the !! throw instead of falling back to BINARY.
            override fun createFromParcel(parcel: Parcel): GalleroBinarizationFilter = GalleroBinarizationFilter(
                outputMode = OutputMode.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<GalleroBinarizationFilter?> = arrayOfNulls(size)
        }

        /**
         * Defaults.
         */
        @JvmStatic
        public fun default(): GalleroBinarizationFilter = GalleroBinarizationFilter()
    }

}
