/*
 * Describes a text label with visibility, content, a GalleroColor and a shadow flag, and builds it
 * from a string-keyed map or a JSONObject. It can be turned back into JSON or written to an
 * Android Parcel. JSON input goes through toMap into the map constructor, and parcelling nests the
 * color's own fields inside this object's stream.
 */
package io.gallero.sdk.ui_v2.common

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

data class StyledText(
    var visible: Boolean = true,
    var text: String = "",
    var color: GalleroColor = GalleroColor("#FFFFFF", false),
    var useShadow: Boolean = false
) : Parcelable {
    /**
     * Each key is optional and falls back to the same default as the primary constructor, and
     * color is read as a string. For example, a map holding only text = "Scan" yields a visible,
     * unshadowed label with the default color.
     */
    constructor(source: Map<String, Any?>) : this(
        visible = if (source.containsKey("visible")) source["visible"] as Boolean else true,
        text = if (source.containsKey("text")) source["text"] as String else "",
        color = if (source.containsKey("color")) GalleroColor(source["color"] as String, false) else GalleroColor("#FFFFFF", false),
        useShadow = if (source.containsKey("useShadow")) source["useShadow"] as Boolean else false
    )

    constructor(json: JSONObject) : this(toMap(json))

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StyledText> = object : Parcelable.Creator<StyledText> {
            // The order must mirror writeToParcel. The GalleroColor CREATOR consumes its own
            // fields between text and useShadow.
            override fun createFromParcel(parcel: Parcel) = StyledText(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcelableCreator<GalleroColor>().createFromParcel(parcel),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<StyledText>(size)
        }

        @JvmStatic
        fun default() = StyledText()
    }

    override fun describeContents() = 0


    /**
     * A new GalleroColor is built from color.value, so the clone never shares the mutable color
     * object with this instance.
     */
    fun clone() = StyledText(visible, text, GalleroColor(color.value), useShadow)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 ints and read back with != 0. The text written here is
        // never null, and the !! in createFromParcel relies on that.
        dest.writeInt(if (visible) 1 else 0)
        dest.writeString(text)
        color.writeToParcel(dest, flags)
        dest.writeInt(if (useShadow) 1 else 0)
    }

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) =
        JSONObject().apply {
            put("visible", visible)
            put("text", text)
            put("color", color.toJson())
            put("useShadow", useShadow)
        }
}
