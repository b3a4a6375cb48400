/*
 * Holds two integer limits for checking accumulated frame results and converts them between
 * Parcel, JSON object and key-value map forms. The parcel read order in CREATOR must match
 * writeToParcel. toJson writes the same keys the map constructor reads, so feeding toJson output
 * to the JSONObject constructor rebuilds equal values.
 */
package io.gallero.sdk.frameaccumulation

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Fields are mutable, so holders sharing one instance see each other's changes. clone gives an
 * independent copy because every field is an Int.
 */
data class AccumulatedResultsVerifierConfiguration(
    var maximumNumberOfAccumulatedFrames: Int = 3,

    var minimumNumberOfRequiredFramesWithEqualScanningResult: Int = 2,

) : Parcelable {
    companion object {
        /**
         * Creates default configuration.
         */
        @JvmStatic
        fun default(): AccumulatedResultsVerifierConfiguration {
            return AccumulatedResultsVerifierConfiguration()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AccumulatedResultsVerifierConfiguration> =
            object : Parcelable.Creator<AccumulatedResultsVerifierConfiguration> {
                // Reads the ints in writeToParcel's order; swapping the order on either side would
                // exchange the two limits.
                override fun createFromParcel(parcel: Parcel): AccumulatedResultsVerifierConfiguration {
                    return AccumulatedResultsVerifierConfiguration(
                        maximumNumberOfAccumulatedFrames = parcel.readInt(),
                        minimumNumberOfRequiredFramesWithEqualScanningResult = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<AccumulatedResultsVerifierConfiguration?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Creates a deep copy of this configuration.
     */
    fun clone(): AccumulatedResultsVerifierConfiguration {
        return copy()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.maximumNumberOfAccumulatedFrames)
        dest.writeInt(this.minimumNumberOfRequiredFramesWithEqualScanningResult)
    }

    /**
     * Serializes current configuration state into JSON format.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val result = JSONObject()
        result.put("maximumNumberOfAccumulatedFrames", maximumNumberOfAccumulatedFrames)
        result.put(
            "minimumNumberOfRequiredFramesWithEqualScanningResult",
            minimumNumberOfRequiredFramesWithEqualScanningResult
        )

        return result
    }

    /**
     * Flattens the JSON with toMap so that parsing and defaults live only in the map constructor.
     */
    constructor(json: JSONObject) : this(
        json.toMap()
    )

    /**
     * An absent key takes the primary constructor's default (3 and 2). A present key must hold a
     * Number, so a null or string value makes the cast throw. Fractions are truncated, e.g. 2.7
     * becomes 2.
     */
    constructor(source: Map<String, Any?>) : this(
        maximumNumberOfAccumulatedFrames = if (source.containsKey("maximumNumberOfAccumulatedFrames")) {
            (source["maximumNumberOfAccumulatedFrames"] as Number).toInt()
        } else {
            3
        },
        minimumNumberOfRequiredFramesWithEqualScanningResult = if (source.containsKey("minimumNumberOfRequiredFramesWithEqualScanningResult")) {
            (source["minimumNumberOfRequiredFramesWithEqualScanningResult"] as Number).toInt()
        } else {
            2
        },


        )
}
