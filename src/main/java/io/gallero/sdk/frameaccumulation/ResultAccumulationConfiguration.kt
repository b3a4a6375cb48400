/*
 * Holds four settings for accumulating results across frames: a confirmation method, a minimum
 * confirmation count, a confidence threshold and an auto-clear count. Values travel through a
 * Parcel, a JSON object or a key-value map. The parcel read order must match the write order. The
 * enum is carried by name in both parcel and JSON, so renaming a constant breaks data written
 * earlier.
 */
package io.gallero.sdk.frameaccumulation

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class ResultAccumulationConfiguration(
    var confirmationMethod: ConfirmationMethod = ConfirmationMethod.EXACT,

    var minConfirmations: Int = 3,

    var minConfidenceForStableField: Double = 0.8,

    var autoClearThreshold: Int = 4,

    ) : Parcelable {
    companion object {
        /**
         * Creates default configuration.
         */
        @JvmStatic
        fun default(): ResultAccumulationConfiguration {
            return ResultAccumulationConfiguration()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ResultAccumulationConfiguration> =
            object : Parcelable.Creator<ResultAccumulationConfiguration> {
                override fun createFromParcel(parcel: Parcel): ResultAccumulationConfiguration {
                    // Reads string, int, double, int in writeToParcel's order. A null string fails
                    // at the !! and an unknown name makes valueOf throw.
                    return ResultAccumulationConfiguration(
                        confirmationMethod = ConfirmationMethod.valueOf(parcel.readString()!!),
                        minConfirmations = parcel.readInt(),
                        minConfidenceForStableField = parcel.readDouble(),
                        autoClearThreshold = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<ResultAccumulationConfiguration?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Creates a deep copy of this configuration.
     */
    fun clone(): ResultAccumulationConfiguration {
        return copy()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the enum by name, so createFromParcel can rebuild it with valueOf.
        dest.writeString(this.confirmationMethod.name)
        dest.writeInt(this.minConfirmations)
        dest.writeDouble(this.minConfidenceForStableField)
        dest.writeInt(this.autoClearThreshold)
    }

    /**
     * Serializes current configuration state into JSON format.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val result = JSONObject()
        result.put("confirmationMethod", confirmationMethod.toJson())
        result.put("minConfirmations", minConfirmations)
        result.put("minConfidenceForStableField", minConfidenceForStableField)
        result.put("autoClearThreshold", autoClearThreshold)

        return result
    }

    /**
     * Flattens the JSON with toMap and reuses the map constructor's parsing and defaults.
     */
    constructor(json: JSONObject) : this(
        json.toMap()
    )

    /**
     * Each absent key takes the primary constructor's default (EXACT, 3, 0.8, 4). A present key
     * must hold a String or Number as cast, so a null value makes the cast throw. Integer fields
     * are truncated, e.g. 3.9 for minConfirmations becomes 3.
     */
    constructor(source: Map<String, Any?>) : this(
        confirmationMethod = if (source.containsKey("confirmationMethod")) {
            ConfirmationMethod.fromJson(source["confirmationMethod"] as String)
        } else {
            ConfirmationMethod.EXACT
        },
        minConfirmations = if (source.containsKey("minConfirmations")) {
            (source["minConfirmations"] as Number).toInt()
        } else {
            3
        },
        minConfidenceForStableField = if (source.containsKey("minConfidenceForStableField")) {
            (source["minConfidenceForStableField"] as Number).toDouble()
        } else {
            0.8
        },
        autoClearThreshold = if (source.containsKey("autoClearThreshold")) {
            (source["autoClearThreshold"] as Number).toInt()
        } else {
            4
        },


        )
}
