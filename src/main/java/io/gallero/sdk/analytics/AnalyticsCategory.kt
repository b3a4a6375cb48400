/*
 * Holds the category labels for analytics events. Its only content is the companion string
 * acknowledge, which AnalyticsEventFactory passes as the category of each prebuilt event.
 * Instances carry no data, so toJson returns an empty object and clone returns a new empty
 * instance.
 */
package io.gallero.sdk.analytics

import android.os.Parcel
import android.os.Parcelable

import analytics.sink.ParcelCreatorFactory

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

class AnalyticsCategory() : Parcelable {

    constructor(source: Map<String, Any>) : this()

    @Suppress("UNCHECKED_CAST")
    constructor(json: JSONObject) : this(json.toMap() as Map<String, Any>)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsCategory> = ParcelCreatorFactory(27)

        // acknowledge is a plain String rather than an AnalyticsCategory, which is why it fits
        // AnalyticsEvent's category parameter.
        @JvmStatic
        val acknowledge = "acknowledge"

        @JvmStatic
        fun default(): AnalyticsCategory = AnalyticsCategory(
            )
    }

    @JvmOverloads
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject()

    fun clone() = AnalyticsCategory(
        )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Placeholder value; this type has no fields.
        dest.writeInt(1)
    }
}
