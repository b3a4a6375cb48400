/*
 * Holds four settings for handling partially visible documents, with defaults false, 700, 1500 and
 * 0. A value can be built from named arguments, a Parcel, a key-value map or a JSONObject. It can
 * be written out to a Parcel or a JSONObject. The JSON and map forms use the same four keys, so
 * toJson output can be read back through the JSONObject constructor. The Parcel form relies on
 * createFromParcel reading ints in exactly the order writeToParcel writes them.
 */
package io.gallero.sdk.documentscanner

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

data class PartiallyVisibleDocumentConfiguration(
    var allowPartiallyVisibleDocuments: Boolean = false,
    var accumulationDuration: Int = 700,
    var retentionTime: Int = 1500,
    var minimumBrightness: Int = 0
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PartiallyVisibleDocumentConfiguration> {

            override fun createFromParcel(parcel: Parcel): PartiallyVisibleDocumentConfiguration {
                // Reads the same four ints in the order writeToParcel writes them. The flag is
                // stored as an int, so any nonzero value reads as true.
                return PartiallyVisibleDocumentConfiguration(
                    allowPartiallyVisibleDocuments = parcel.readInt() != 0,
                    accumulationDuration = parcel.readInt(),
                    retentionTime = parcel.readInt(),
                    minimumBrightness = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PartiallyVisibleDocumentConfiguration?> = arrayOfNulls(size)
        }
        @JvmStatic
        fun default(): PartiallyVisibleDocumentConfiguration = PartiallyVisibleDocumentConfiguration()
    }

    /**
     * All four fields are primitives, so the new instance shares no state with the original.
     */
    fun clone(): PartiallyVisibleDocumentConfiguration {
        val copy = PartiallyVisibleDocumentConfiguration(
            allowPartiallyVisibleDocuments = allowPartiallyVisibleDocuments,
            accumulationDuration = accumulationDuration,
            retentionTime = retentionTime,
            minimumBrightness = minimumBrightness
        )
        return copy
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("allowPartiallyVisibleDocuments", allowPartiallyVisibleDocuments)
        put("accumulationDuration", accumulationDuration)
        put("retentionTime", retentionTime)
        put("minimumBrightness", minimumBrightness)
    }

    /**
     * A missing key falls back to the same defaults as the primary constructor. A present key is
     * cast, so a null or wrongly typed value throws. The numeric fields accept any Number and
     * truncate through toInt, for example 700.9 becomes 700.
     */
    constructor(source: Map<String, Any?>) : this(
        allowPartiallyVisibleDocuments = if (source.containsKey("allowPartiallyVisibleDocuments")) source["allowPartiallyVisibleDocuments"] as Boolean else false,
        accumulationDuration = if (source.containsKey("accumulationDuration")) (source["accumulationDuration"] as Number).toInt() else 700,
        retentionTime = if (source.containsKey("retentionTime")) (source["retentionTime"] as Number).toInt() else 1500,
        minimumBrightness = if (source.containsKey("minimumBrightness")) (source["minimumBrightness"] as Number).toInt() else 0,
    )

    /**
     * Converts the JSON to a map and reuses the map constructor's defaults and casts.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * 0 means the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is written as 1 or 0, and the field order must match createFromParcel.
        dest.writeInt(if (allowPartiallyVisibleDocuments) 1 else 0)
        dest.writeInt(accumulationDuration)
        dest.writeInt(retentionTime)
        dest.writeInt(minimumBrightness)
    }
}
