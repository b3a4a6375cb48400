/*
 * Collects, as companion constants, the string names of the document scanner's analytics events,
 * which AnalyticsEventFactory uses as the names of its prebuilt events. The class holds no fields,
 * so its instances only match the map, JSON, clone and Parcel shape shared by the package's types.
 */
package io.gallero.sdk.analytics

import android.os.Parcel
import android.os.Parcelable

import analytics.sink.ParcelCreatorFactory

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

class AnalyticsEventName() : Parcelable {

    constructor(source: Map<String, Any>) : this(
        )

    @Suppress("UNCHECKED_CAST")
    constructor(json: JSONObject) : this(json.toMap() as Map<String, Any>)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsEventName> = ParcelCreatorFactory(0)

        @JvmStatic
        val retakeImage = "retake_image"

        // The property name proceedImage differs from its value proceed_with_image, and the value
        // is what appears in an event's JSON and Parcel output.
        @JvmStatic
        val proceedImage = "proceed_with_image"

        @JvmStatic
        val importedImageQualityResult = "imported_image_quality_result"

        @JvmStatic
        val scannedImageQualityResult = "scanned_image_quality_result"

        @JvmStatic
        fun default(): AnalyticsEventName = AnalyticsEventName(
            )
    }

    @JvmOverloads
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject()

    fun clone() = AnalyticsEventName(
        )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Placeholder value; this type has no fields.
        dest.writeInt(1)
    }
}
