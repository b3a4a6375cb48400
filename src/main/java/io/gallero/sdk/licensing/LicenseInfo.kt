/*
 * Carries the result of a license check: status, validity, messages, expiry, device count, time to
 * the next online check, and any per-device deregistration errors. It converts to JSON, rebuilds
 * from a JSON object through toMap and the map constructor, deep-copies through duplicate, and
 * writes itself to a Parcel. Nested DeviceDeregistrationError entries use their own toJson and
 * writeToParcel, so both formats embed that class's layout inside this one.
 */
package io.gallero.sdk.licensing

import analytics.sink.ParcelCreatorFactory
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONObject

data class LicenseInfo(
    val status: LicenseStatus,
    val isValid: Boolean,
    val licenseStatusMessage: String,
    val expirationTimestamp: Double,
    val expirationDateString: String,
    val errorMessage: String,
    val onlineLicenseCheckInProgress: Boolean,
    val license: String,
    val devices: Int? = null,
    val nextOnlineLicenseCheckInMs: Double,
    val deviceDeregistationErrors: List<DeviceDeregistrationError>
) : Parcelable {
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject()
            .apply {
        put("status", this@LicenseInfo.status.toJson())
        put("isValid", this@LicenseInfo.isValid)
        put("licenseStatusMessage", this@LicenseInfo.licenseStatusMessage)
        put("expirationTimestamp", this@LicenseInfo.expirationTimestamp)
        put("expirationDateString", this@LicenseInfo.expirationDateString)
        put("errorMessage", this@LicenseInfo.errorMessage)
        put("onlineLicenseCheckInProgress", this@LicenseInfo.onlineLicenseCheckInProgress)
        put("license", this@LicenseInfo.license)
        // A null device count is written as JSONObject.NULL, so the key is always present. The map
        // constructor turns that value back into null.
        put("devices", this@LicenseInfo.devices ?: JSONObject.NULL)
        put("nextOnlineLicenseCheckInMs", this@LicenseInfo.nextOnlineLicenseCheckInMs)
        // Each error is serialized with the same config, which gives an array of objects under the
        // key that the map constructor reads back.
        put("deviceDeregistationErrors", JSONArray().apply {
            this@LicenseInfo.deviceDeregistationErrors.forEach {
                put(it.toJson(config))
            }
        })
    }

    /**
     * The errors are copied one by one, so the copy gets a new list with new elements. The other
     * fields are enums, primitives or strings.
     */
    fun duplicate(): LicenseInfo = LicenseInfo(status, isValid, licenseStatusMessage, expirationTimestamp,
            expirationDateString, errorMessage, onlineLicenseCheckInProgress, license, devices,
            nextOnlineLicenseCheckInMs, deviceDeregistationErrors.map { it.duplicate() })

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LicenseInfo> = ParcelCreatorFactory<LicenseInfo>(21)
    }

    /**
     * Every key except devices is read with getValue, so a missing key throws. devices may be
     * absent or JSON null, and in both cases it becomes null. Numbers are widened through Number,
     * so an integer expiry of 1700000000 becomes 1.7E9. Each element of the error list must be a
     * map.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(LicenseStatus.fromJson(source.getValue("status") as String),
            source.getValue("isValid") as Boolean, source.getValue("licenseStatusMessage") as String,
            (source.getValue("expirationTimestamp") as Number).toDouble(), source.getValue("expirationDateString") as String,
            source.getValue("errorMessage") as String, source.getValue("onlineLicenseCheckInProgress") as Boolean,
            source.getValue("license") as String, source["devices"].takeIf { it != JSONObject.NULL }?.let {
        (it as Number).toInt()
    }, (source.getValue("nextOnlineLicenseCheckInMs") as Number).toDouble(),
            (source.getValue("deviceDeregistationErrors") as List<Any?>)
                .map { DeviceDeregistrationError(it as Map<String, Any?>) }.toList())

    constructor(json: JSONObject) : this(json.toMap())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // The status is written by its enum name, and each boolean is written as an int, 1 or 0.
        dest.writeString(this.status.name)
        dest.writeInt(if (this.isValid) 1 else 0)
        dest.writeString(this.licenseStatusMessage)
        dest.writeDouble(this.expirationTimestamp)
        dest.writeString(this.expirationDateString)
        dest.writeString(this.errorMessage)
        dest.writeInt(if (this.onlineLicenseCheckInProgress) 1 else 0)
        dest.writeString(this.license)
        // A presence flag precedes the nullable device count
        if (this.devices == null) dest.writeInt(0) else {
            // For example, 5 devices writes the ints 1 and 5, while null writes only 0.
            dest.writeInt(1)
            dest.writeInt(this.devices)
        }
        dest.writeDouble(this.nextOnlineLicenseCheckInMs)
        // The count comes before the elements so that a reader knows how many nested errors
        // follow. Each error writes its id, then its message.
        dest.writeInt(this.deviceDeregistationErrors.size)
        for (item in this.deviceDeregistationErrors) {
            item.writeToParcel(dest, flags)
        }
    }
}
