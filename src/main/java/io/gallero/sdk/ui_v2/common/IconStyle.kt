package io.gallero.sdk.ui_v2.common

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Style configuration for an icon.
 *
 * @property visible Whether the icon is visible (default: true).
 * @property color Color configuration of the icon (default: #FFFFFF).
 */
data class IconStyle(
    public var visible: Boolean = true,
    public var color: GalleroColor = GalleroColor("#FFFFFF", false),
) : Parcelable {

    /** @suppress */
    override fun describeContents(): Int = 0

    /** @suppress */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel layout is visible (1 or 0) followed by GalleroColor's fields, and
        // createFromParcel must read in this order.
        dest.writeInt(if (visible) 1 else 0)
        color.writeToParcel(dest, flags)
    }

    /** @suppress */
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IconStyle> = object : Parcelable.Creator<IconStyle> {
            override fun createFromParcel(parcel: Parcel): IconStyle {
                return IconStyle(
                    visible = parcel.readInt() != 0,
                    color = parcelableCreator<GalleroColor>().createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<IconStyle?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun default(): IconStyle {
            return IconStyle()
        }
    }

    /**
     * Missing keys keep the defaults (true, #FFFFFF). A null or non-matching value under a present
     * key throws on the cast.
     */
    constructor(source: Map<String, Any?>) : this(
        visible = if (source.containsKey("visible"))
            source["visible"] as Boolean
        else true,
        color = if (source.containsKey("color"))
            GalleroColor(source["color"] as String, false)
        else GalleroColor("#FFFFFF", false),
    )

    constructor(json: JSONObject) : this(toMap(json))

    /**
     * The color is copied through its value into a new GalleroColor, so the clone holds a separate
     * instance.
     */
    fun clone(): IconStyle {
        return IconStyle(
            visible = this.visible,
            color = GalleroColor(this.color.value),
        )
    }

    /**
     * Serializes this object to JSONObject.
     *
     * @param config Configuration options. Defaults to [ToJsonConfiguration.default].
     *
     * @return JSONObject representation of this object.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("visible", this.visible)
        json.put("color", this.color.toJson())

        return json
    }
}
