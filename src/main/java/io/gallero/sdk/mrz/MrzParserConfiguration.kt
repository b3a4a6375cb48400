/*
 * Holds the MrzParser setting for incomplete results and converts it to and from JSON, a
 * string-keyed map and an Android Parcel. JSON input is first turned into a map and handled by the
 * map constructor. The Parcel path writes the enum name and reads it back.
 */
package io.gallero.sdk.mrz

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Configuration that can be used to set parameters of `MrzParser`.
 */
data class MrzParserConfiguration(
    /**
     * Defines how the parser handles incomplete MRZ results.
     */
    var incompleteResultHandling: MrzIncompleteResultHandling = MrzIncompleteResultHandling.ACCEPT
) : Parcelable {

    fun clone(): MrzParserConfiguration =
        MrzParserConfiguration(incompleteResultHandling)

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().let {
            // JSONObject.put returns the same object, so let yields the filled JSONObject.
            it.put("incompleteResultHandling", incompleteResultHandling.toJson())
        }

    /**
     * A missing key falls back to ACCEPT, the same as the property default. A present value must
     * be a String that names a constant, or the cast or valueOf throws.
     */
    constructor(source: Map<String, Any?>) : this({
        if (source.containsKey("incompleteResultHandling"))
            MrzIncompleteResultHandling.fromJson(source["incompleteResultHandling"] as String)
    else
        MrzIncompleteResultHandling.ACCEPT
}())

    constructor(json: JSONObject) : this(json.toMap())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Written as the enum name, which createFromParcel reads back with valueOf, so the two
        // sides must stay in step.
        dest.writeString(incompleteResultHandling.name)
    }

    class Creator : Parcelable.Creator<MrzParserConfiguration> {

        override fun createFromParcel(source: Parcel): MrzParserConfiguration =
            MrzParserConfiguration(
                incompleteResultHandling = MrzIncompleteResultHandling.valueOf(source.readString()!! ),
            )

        override fun newArray(size: Int): Array<MrzParserConfiguration?> {
        return Array(size) { null }
    }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MrzParserConfiguration> = Creator()

        /**
         * Returns a MrzParser configuration with default values.
         */
        @JvmStatic
        fun default(): MrzParserConfiguration =
            MrzParserConfiguration()
    }
}
