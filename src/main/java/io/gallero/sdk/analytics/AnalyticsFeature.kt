/*
 * Holds the analytics feature identifier as the companion string documentScanner, which every
 * event in AnalyticsEventFactory uses as its feature. Like the other constant holders here, an
 * instance has no fields, so toJson gives an empty object and default and clone each build a new
 * empty instance.
 */
package io.gallero.sdk.analytics

import android.os.Parcel
import android.os.Parcelable

import analytics.sink.ParcelCreatorFactory

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

class AnalyticsFeature() : Parcelable {

    constructor(source: Map<String, Any>) : this(
        )

    @Suppress("UNCHECKED_CAST")
    constructor(json: JSONObject) : this(json.toMap() as Map<String, Any>)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsFeature> = ParcelCreatorFactory(1)

        @JvmStatic
        val documentScanner = "rtuui_document_scanner"

        @JvmStatic
        fun default(): AnalyticsFeature = AnalyticsFeature(
            )
    }

    @JvmOverloads
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject()

    fun clone() = AnalyticsFeature(
        )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Placeholder value; this type has no fields.
        dest.writeInt(1)
    }
}
