package io.gallero.sdk.ui_v2.common

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Configuration for the icon button, including its visibility, color, and accessibility description.
 *
 * @property visible Indicates if the button should be visible.
 * @property color The color of the button.
 * @property accessibilityDescription A description of the button's functionality for accessibility purposes.
 */
data class IconButton(
    public var visible: Boolean = true,
    public var color: GalleroColor = GalleroColor("#FFFFFF", false),
    public var accessibilityDescription: String = "",
) : Parcelable {

    /** @suppress */
    override fun describeContents(): Int = 0

    /** @suppress */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order must mirror createFromParcel: visible as 1 or 0, then GalleroColor's own fields
        // inline, then the description.
        dest.writeInt(if (visible) 1 else 0)
        color.writeToParcel(dest, flags)
        dest.writeString(accessibilityDescription)
    }

    /** @suppress */
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IconButton> = object : Parcelable.Creator<IconButton> {
            // Fields are read back in write order. Any nonzero int counts as true, and a null
            // string becomes "".
            override fun createFromParcel(parcel: Parcel): IconButton {
                return IconButton(
                    visible = parcel.readInt() != 0,
                    color = parcelableCreator<GalleroColor>().createFromParcel(parcel),
                    accessibilityDescription = parcel.readString() ?: "",
                )
            }

            override fun newArray(size: Int): Array<IconButton?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun default(): IconButton {
            return IconButton()
        }
    }

    /**
     * Absent keys take the defaults, and a null or wrong-typed value under a present key throws on
     * the cast. The color string always gets false as the second argument.
     */
    constructor(source: Map<String, Any?>) : this(
        visible = if (source.containsKey("visible"))
            source["visible"] as Boolean
        else true,
        color = if (source.containsKey("color"))
            GalleroColor(source["color"] as String, false)
        else GalleroColor("#FFFFFF", false),
        accessibilityDescription = if (source.containsKey("accessibilityDescription"))
            source["accessibilityDescription"] as String
        else "",
    )

    /**
     * json.toMap() feeds the map constructor, so the same defaults and cast rules apply.
     */
    constructor(json: JSONObject) : this(toMap(json))

    /**
     * A new GalleroColor keeps the clone and the original from sharing one color object.
     */
    fun clone(): IconButton {
        return IconButton(
            visible = this.visible,
            color = GalleroColor(this.color.value),
            accessibilityDescription = this.accessibilityDescription,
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
        json.put("accessibilityDescription", this.accessibilityDescription)

        return json
    }
}
