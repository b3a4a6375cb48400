/*
 * Supplies ready-made AnalyticsEvent instances for the document scanner. Each of the four
 * companion properties combines AnalyticsFeature.documentScanner, AnalyticsCategory.acknowledge
 * and one name from AnalyticsEventName, and leaves values empty. The factory object itself holds
 * no state, so its JSON form is an empty object and clone returns a new empty instance.
 */
package io.gallero.sdk.analytics

import android.os.Parcel
import android.os.Parcelable

import analytics.sink.ParcelCreatorFactory

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

class AnalyticsEventFactory() : Parcelable {

    constructor(source: Map<String, Any>) : this(
        )

    @Suppress("UNCHECKED_CAST")
    constructor(json: JSONObject) : this(json.toMap() as Map<String, Any>)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsEventFactory> = ParcelCreatorFactory(29)

        // Each property is a single shared AnalyticsEvent created once with the companion. Because
        // its fields are var, a change made through it is seen by every later reader, so callers
        // that need to alter an event can call clone() first.
        @JvmStatic
        val retakeImage = AnalyticsEvent(
            feature = AnalyticsFeature.documentScanner,
            category = AnalyticsCategory.acknowledge,
            name = AnalyticsEventName.retakeImage
        )

        @JvmStatic
        val proceedWithImage = AnalyticsEvent(
            feature = AnalyticsFeature.documentScanner,
            category = AnalyticsCategory.acknowledge,
            name = AnalyticsEventName.proceedImage
        )

        // This event and scannedImageQualityResult differ only in name, which separates imported
        // images from scanned ones.
        @JvmStatic
        val importedImageQualityResult = AnalyticsEvent(
            feature = AnalyticsFeature.documentScanner,
            category = AnalyticsCategory.acknowledge,
            name = AnalyticsEventName.importedImageQualityResult
        )

        @JvmStatic
        val scannedImageQualityResult = AnalyticsEvent(
            feature = AnalyticsFeature.documentScanner,
            category = AnalyticsCategory.acknowledge,
            name = AnalyticsEventName.scannedImageQualityResult
        )

        @JvmStatic
        fun default(): AnalyticsEventFactory = AnalyticsEventFactory(
            )
    }

    @JvmOverloads
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject()

    fun clone() = AnalyticsEventFactory(
        )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Placeholder value; this type has no fields.
        dest.writeInt(1)
    }
}
