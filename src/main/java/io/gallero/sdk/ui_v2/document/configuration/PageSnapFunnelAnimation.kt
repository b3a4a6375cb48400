/*
 * Holds the page-snap feedback mode whose single setting is the overlay color, with a default, map
 * and JSON constructors, JSON output, cloning and Parcel support. The map constructor reads the
 * color as a plain string. The Parcel carries it as one nested Parcelable, so writeToParcel and
 * createFromParcel must stay in the same one-field order.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import org.json.JSONObject

data class PageSnapFunnelAnimation(
        var overlayColor: GalleroColor = GalleroColor("?sbColorModalOverlay", false)
) : PageSnapFeedbackMode() {

    override val _type: String = "PageSnapFunnelAnimation"

    companion object {

        @JvmStatic
        fun default() = PageSnapFunnelAnimation()

        @JvmField
        val CREATOR: Parcelable.Creator<PageSnapFunnelAnimation> = object :
                Parcelable.Creator<PageSnapFunnelAnimation> {
            override fun createFromParcel(source: Parcel): PageSnapFunnelAnimation {
                // The !! throws a NullPointerException if the Parcel yields null for the color.
                return PageSnapFunnelAnimation(
                        source.readParcelable<GalleroColor>(PageSnapFunnelAnimation::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<PageSnapFunnelAnimation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A present key must map to a String, since the cast throws otherwise, including for a null
     * value. An absent key falls back to the same theme reference as the primary constructor's
     * default, so {} and no argument give equal colors.
     */
    constructor(source: Map<String, Any?>) : this(
            if (source.containsKey("overlayColor")) {
                GalleroColor(source["overlayColor"] as String, false)
            } else {
                GalleroColor("?sbColorModalOverlay", false)
            }
    )

    constructor(json: JSONObject) : this(json.toMap())

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", _type)
        json.put("overlayColor", overlayColor.toJson())
        return json
    }

    override fun clone(): PageSnapFunnelAnimation {
        // Builds a new GalleroColor from the value so the clone does not share the color object
        // with this instance.
        return PageSnapFunnelAnimation(GalleroColor(overlayColor.value))
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested color's own Parcelable code writes it, and the flags pass through unchanged.
        dest.writeParcelable(overlayColor, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
