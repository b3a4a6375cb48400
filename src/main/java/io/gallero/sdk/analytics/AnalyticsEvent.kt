/*
 * Models one analytics event as three required strings plus an optional list of string values. It
 * builds an event from a map or a JSON object and turns it back into JSON, a Parcel or a copy. The
 * JSONObject constructor turns the object into a map and hands it to the map constructor, and
 * toJson writes the same four keys, so its output can be read back in.
 */
package io.gallero.sdk.analytics

import android.os.Parcel
import android.os.Parcelable

import analytics.sink.ParcelCreatorFactory

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONArray
import org.json.JSONObject

data class AnalyticsEvent(
    var feature: String,
    var category: String,
    var name: String,
    var values: List<String> = emptyList(),
) : Parcelable {

    /**
     * A missing feature, category or name makes getValue throw NoSuchElementException, and a
     * non-string value fails the cast.
     */
    constructor(source: Map<String, Any>) : this(
        feature = source.getValue("feature") as String,
        category = source.getValue("category") as String,
        name = source.getValue("name") as String,
        values = valuesOf(source)
    )

    @Suppress("UNCHECKED_CAST")
    constructor(json: JSONObject) : this(json.toMap() as Map<String, Any>)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsEvent> = ParcelCreatorFactory(28)

        // An absent values key gives an empty list, and any element that is not a String makes the
        // cast throw.
        private fun valuesOf(source: Map<String, Any>): List<String> {
            return if (source.containsKey("values")) {
                val values = (source["values"] as List<Any?>).map { it as String }.toMutableList()
                values
            } else emptyList()
        }
    }

    @JvmOverloads
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            put("feature", feature)
            put("category", category)
            put("name", name)
            val valuesArray = JSONArray()
            values.forEach { valuesArray.put(it) }
            put("values", valuesArray)
        }

    fun clone() = AnalyticsEvent(
        feature = feature,
        category = category,
        name = name,
        values = values.map { it }
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(feature)
        dest.writeString(category)
        dest.writeString(name)
        dest.writeStringList(values)
    }
}
