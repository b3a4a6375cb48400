package io.gallero.sdk.ui_v2.common

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Style configuration for a foreground icon.
 *
 * @property iconVisible Whether the icon is visible (default: true).
 * @property color Color configuration of the icon (default: #FFFFFF).
 * @property useShadow Whether the icon has a shadow (default: false).
 */
data class ForegroundStyle(
    public var iconVisible: Boolean = true,
    public var color: GalleroColor = GalleroColor("#FFFFFF", false),
    public var useShadow: Boolean = false,
) : Parcelable {

    /** @suppress */
    override fun describeContents(): Int = 0

    /** @suppress */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order here is the parcel layout. createFromParcel reads iconVisible, color,
        // useShadow in exactly this sequence, so reordering either side misreads every later
        // field.
        dest.writeInt(if (iconVisible) 1 else 0)
        color.writeToParcel(dest, flags)
        dest.writeInt(if (useShadow) 1 else 0)
    }

    /** @suppress */
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ForegroundStyle> = object : Parcelable.Creator<ForegroundStyle> {
            override fun createFromParcel(parcel: Parcel): ForegroundStyle {
                return ForegroundStyle(
                    iconVisible = parcel.readInt() != 0,
                    color = parcelableCreator<GalleroColor>().createFromParcel(parcel),
                    useShadow = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<ForegroundStyle?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun default(): ForegroundStyle {
            return ForegroundStyle()
        }
    }

    /**
     * A missing key falls back to the same default as the primary constructor. A present key
     * holding null or the wrong type fails the cast and throws.
     */
    constructor(source: Map<String, Any?>) : this(
        iconVisible = if (source.containsKey("iconVisible"))
            source["iconVisible"] as Boolean
        else true,
        color = if (source.containsKey("color"))
            GalleroColor(source["color"] as String, false)
        else GalleroColor("#FFFFFF", false),
        useShadow = if (source.containsKey("useShadow"))
            source["useShadow"] as Boolean
        else false,
    )

    constructor(json: JSONObject) : this(toMap(json))

    /**
     * A fresh GalleroColor is built from the value, so the copy does not share the color instance
     * with this object.
     */
    fun clone(): ForegroundStyle {
        return ForegroundStyle(
            iconVisible = this.iconVisible,
            color = GalleroColor(this.color.value),
            useShadow = this.useShadow,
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
        json.put("iconVisible", this.iconVisible)
        json.put("color", this.color.toJson())
        json.put("useShadow", this.useShadow)

        return json
    }
}
