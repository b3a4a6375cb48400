/*
 * Holds two integer timing settings, both zero by default, and moves them between a string-keyed
 * map, a JSONObject and an Android Parcel. JSON input is flattened by toMap and handed to the map
 * constructor, and writeToParcel and CREATOR use the same two-int order.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

data class Timeouts(
    var autoCancelTimeout: Int = 0,
    var initialScanDelay: Int = 0
) : Parcelable {

    /**
     * Values are cast to Number rather than Int, so any numeric type the map holds is accepted.
     * toInt truncates, so 1500.9 becomes 1500, and a missing key gives 0.
     */
    constructor(source: Map<String, Any?>) : this(
        autoCancelTimeout = if (source.containsKey("autoCancelTimeout")) (source["autoCancelTimeout"] as Number).toInt() else 0,
        initialScanDelay = if (source.containsKey("initialScanDelay")) (source["initialScanDelay"] as Number).toInt() else 0
    )

    constructor(json: JSONObject) : this(toMap(json))

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Timeouts> = object : Parcelable.Creator<Timeouts> {
            override fun createFromParcel(parcel: Parcel) = Timeouts(
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<Timeouts>(size)
        }

        @JvmStatic
        fun default() = Timeouts()
    }

    override fun describeContents() = 0


    fun clone() = Timeouts(autoCancelTimeout, initialScanDelay)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(autoCancelTimeout)
        dest.writeInt(initialScanDelay)
    }

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) =
        JSONObject().apply {
            put("autoCancelTimeout", autoCancelTimeout)
            put("initialScanDelay", initialScanDelay)
        }
}
