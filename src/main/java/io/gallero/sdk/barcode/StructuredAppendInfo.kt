/*
 * A parcelable value holding count, index and id, convertible to and from a Map, JSONObject or
 * Parcel. Each path reads and writes the same three fields. The JSONObject constructor goes
 * through the Map constructor.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Detailed information regarding a structured append 2D barcode.
 * @property count Structured append symbol count.
 * @property index Structured append symbol index.
 * @property id Structured append id.
 */
data class StructuredAppendInfo(
    val count: Int,
    val index: Int,
    val id: String
): Parcelable {
    /**
     * getValue throws if a key is missing. Reading through Number accepts Int, Long or Double, so
     * 2.0 becomes 2.
     */
    constructor(source: Map<String, Any?>): this(
        count = (source.getValue("count") as Number).toInt(),
        index = (source.getValue("index") as Number).toInt(),
        id = source.getValue("id") as String
    )
    fun clone() = StructuredAppendInfo(count = count, index = index, id = id)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().also {
        it.put("count", count)
        it.put("index", index)
        it.put("id", id)
    }

    override fun describeContents(): Int = 0
    /**
     * Written in the same order that createFromParcel reads: count, index, id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(index)
        dest.writeString(id)
    }

    class Creator: Parcelable.Creator<StructuredAppendInfo> {
        /**
         * A null id string read from the parcel throws here instead of yielding a null id.
         */
        override fun createFromParcel(parcel: Parcel) = StructuredAppendInfo(
            count = parcel.readInt(),
            index = parcel.readInt(),
            id = parcel.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<StructuredAppendInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StructuredAppendInfo> = Creator()
    }

    constructor(json: JSONObject): this(json.toMap())
}
