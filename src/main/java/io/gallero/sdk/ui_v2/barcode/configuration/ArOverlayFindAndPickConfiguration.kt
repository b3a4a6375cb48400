/*
 * Holds the find-and-pick AR overlay settings: visibility, automatic selection, and nested polygon
 * and badge configurations. It can be built from defaults, a map or a JSON object, and can be
 * cloned, written to JSON and passed through a Parcel. The nested configurations handle their own
 * JSON and parcel forms.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

data class ArOverlayFindAndPickConfiguration(
    var visible: Boolean = false,
    var automaticSelectionEnabled: Boolean = true,
    var polygon: FindAndPickArOverlayPolygonConfiguration = FindAndPickArOverlayPolygonConfiguration(),
    var badge: FindAndPickBadgeConfiguration = FindAndPickBadgeConfiguration()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArOverlayFindAndPickConfiguration> = Creator()

        @JvmStatic
        fun default(): ArOverlayFindAndPickConfiguration {
            return ArOverlayFindAndPickConfiguration()
        }
    }

    /**
     * A missing key falls back to the same defaults as the primary constructor, while a present
     * key holding another type, or null, throws at its cast.
     */
    constructor(source: Map<String, Any?>) : this(
        visible = if (source.containsKey("visible")) {
            source["visible"] as Boolean
        } else {
            false
        },
        automaticSelectionEnabled = if (source.containsKey("automaticSelectionEnabled")) {
            source["automaticSelectionEnabled"] as Boolean
        } else {
            true
        },
        polygon = if (source.containsKey("polygon")) {
            FindAndPickArOverlayPolygonConfiguration(source["polygon"] as Map<String, Any?>)
        } else {
            FindAndPickArOverlayPolygonConfiguration()
        },
        badge = if (source.containsKey("badge")) {
            FindAndPickBadgeConfiguration(source["badge"] as Map<String, Any?>)
        } else {
            FindAndPickBadgeConfiguration()
        }
    )

    /**
     * Goes through the map constructor, so JSON follows the same defaults and casts.
     */
    constructor(json: JSONObject) : this(
        json.toMap()
    )

    /**
     * Clones the nested configurations, whereas copy() would share them with the original.
     */
    fun clone() = ArOverlayFindAndPickConfiguration(
        visible = visible,
        automaticSelectionEnabled = automaticSelectionEnabled,
        polygon = polygon.clone(),
        badge = badge.clone()
    )

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("visible", visible)
        json.put("automaticSelectionEnabled", automaticSelectionEnabled)
        json.put("polygon", polygon.toJson(config))
        json.put("badge", badge.toJson(config))

        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 and read back as nonzero, since Parcel is used here only
        // through int reads and writes.
        dest.writeInt(if (visible) 1 else 0)
        dest.writeInt(if (automaticSelectionEnabled) 1 else 0)
        // The nested objects write inline into the same parcel, so the order visible,
        // automaticSelectionEnabled, polygon, badge must match createFromParcel.
        polygon.writeToParcel(dest, flags)
        badge.writeToParcel(dest, flags)
    }


    class Creator : Parcelable.Creator<ArOverlayFindAndPickConfiguration> {
        override fun createFromParcel(parcel: Parcel): ArOverlayFindAndPickConfiguration {
            // Reads the fields in the exact order writeToParcel wrote them; any change must be
            // made in both places.
            return ArOverlayFindAndPickConfiguration(
                visible = parcel.readInt() != 0,
                automaticSelectionEnabled = parcel.readInt() != 0,
                polygon = FindAndPickArOverlayPolygonConfiguration.CREATOR.createFromParcel(parcel),
                badge = FindAndPickBadgeConfiguration.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ArOverlayFindAndPickConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
