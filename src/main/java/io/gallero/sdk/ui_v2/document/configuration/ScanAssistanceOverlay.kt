/*
 * Describes an overlay with a visibility flag and background and foreground colors. It can be
 * built from a Map or JSONObject, written to JSON, sent through a Parcel, or deep-copied. Missing
 * map keys fall back to the primary constructor's defaults. The parcel layout that writeToParcel
 * produces is the one CREATOR reads.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import org.json.JSONObject

data class ScanAssistanceOverlay(
    var visible: Boolean = true,
    var backgroundColor: GalleroColor = GalleroColor("?sbColorModalOverlay", false),
    var foregroundColor: GalleroColor = GalleroColor("?sbColorSurface", false),
) : Parcelable {

    /**
     * Keys are optional. A present visible must be a Boolean and present colors must be Strings,
     * since a null or another type fails the cast. An empty map yields visible true with the
     * modal-overlay and surface colors.
     */
    constructor(source: Map<String, Any?>) : this(
        visible = if (source.containsKey("visible")) {
            source["visible"] as Boolean
        } else {
            true
        },
        backgroundColor = if (source.containsKey("backgroundColor")) {
            GalleroColor(source["backgroundColor"] as String, false)
        } else {
            GalleroColor("?sbColorModalOverlay", false)
        },
        foregroundColor = if (source.containsKey("foregroundColor")) {
            GalleroColor(source["foregroundColor"] as String, false)
        } else {
            GalleroColor("?sbColorSurface", false)
        },
    )

    /**
     * New GalleroColor instances keep the copy from sharing color objects with this overlay.
     */
    fun clone(): ScanAssistanceOverlay {
        return ScanAssistanceOverlay(
            visible = this.visible,
            backgroundColor = GalleroColor(this.backgroundColor.value),
            foregroundColor = GalleroColor(this.foregroundColor.value),
        )
    }

    /**
     * Writes the same three keys the Map constructor reads, so its output can be fed back through
     * the JSON constructor's key rules.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val resultJson = JSONObject()

        resultJson.put("visible", this.visible)
        resultJson.put("backgroundColor", this.backgroundColor.toJson())
        resultJson.put("foregroundColor", this.foregroundColor.toJson())

        return resultJson
    }

    /**
     * Delegates to the Map constructor, so JSON input follows the same defaults and type
     * requirements.
     */
    constructor(json: JSONObject) : this(json.toMap())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and CREATOR turns any nonzero int back into true. This
        // int must stay first to match the read order.
        parcel.writeInt(if (visible) 1 else 0)
        parcel.writeParcelable(backgroundColor, flags)
        parcel.writeParcelable(foregroundColor, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanAssistanceOverlay> = object : Parcelable.Creator<ScanAssistanceOverlay> {
            // Reads in the order that was written: the int flag, then the background, then the
            // foreground. The !! relies on writeToParcel always writing both colors.
            override fun createFromParcel(parcel: Parcel): ScanAssistanceOverlay {
                return ScanAssistanceOverlay(
                    visible = parcel.readInt() != 0,
                    backgroundColor = parcel.readParcelable<GalleroColor>(ScanAssistanceOverlay::class.java.classLoader)!!,
                    foregroundColor = parcel.readParcelable<GalleroColor>(ScanAssistanceOverlay::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ScanAssistanceOverlay?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Spells out the same values as the primary constructor's defaults, so changing a default
         * means updating both places.
         */
        @JvmStatic
        fun default(): ScanAssistanceOverlay {
            return ScanAssistanceOverlay(
                visible = true,
                backgroundColor = GalleroColor("?sbColorModalOverlay", false),
                foregroundColor = GalleroColor("?sbColorSurface", false),
            )
        }
    }
}
