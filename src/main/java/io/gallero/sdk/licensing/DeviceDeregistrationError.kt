/*
 * Holds one device id with its error message, and converts it to JSON, from a string-keyed map or
 * JSON object, and into an Android Parcel. The JSON object constructor first turns the JSON into a
 * map with toMap. CREATOR comes from ParcelCreatorFactory with 20.
 */
package io.gallero.sdk.licensing

import analytics.sink.ParcelCreatorFactory
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class DeviceDeregistrationError(
    val deviceId: Int,
    val errorMessage: String
) : Parcelable {
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply { put("deviceId", deviceId); put("errorMessage", errorMessage) }

    fun duplicate(): DeviceDeregistrationError = DeviceDeregistrationError(deviceId, errorMessage)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceDeregistrationError> = ParcelCreatorFactory<DeviceDeregistrationError>(20)
    }

    /**
     * deviceId may arrive as any Number, so a JSON 3.0 becomes 3 through toInt. A missing key
     * makes getValue throw NoSuchElementException.
     */
    constructor(source: Map<String, Any?>) : this((source.getValue("deviceId") as Number).toInt(),
            source.getValue("errorMessage") as String)

    constructor(json: JSONObject) : this(json.toMap())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // The write order sets the parcel layout: the id goes first, then the message.
        dest.writeInt(this.deviceId)
        dest.writeString(this.errorMessage)
    }
}
