/*
 * Holds the settings for a warning shown during acknowledgement: a visibility flag, a styled
 * title, a background and an icon. It can be built from defaults, from a map, or from a JSONObject
 * that is first turned into a map. clone copies it, and it can be written out as JSON or to a
 * Parcel. writeToParcel and CREATOR must keep the same field order: the flag as an int, then
 * title, background and icon.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONObject

data class AcknowledgementDocumentQualityWarning(
    var visible: Boolean = false,
    var title: StyledText = StyledText(
        text = "?acknowledgementWarning",
        color = GalleroColor("?sbColorOnPrimary", false)
    ),
    var background: BackgroundStyle = BackgroundStyle(),
    var icon: IconStyle = IconStyle()
) : Parcelable {

    companion object {
        @JvmStatic
        fun default() = AcknowledgementDocumentQualityWarning()

        @JvmField
        val CREATOR = object : Parcelable.Creator<AcknowledgementDocumentQualityWarning> {
            override fun createFromParcel(parcel: Parcel?): AcknowledgementDocumentQualityWarning {
                val classLoader = AcknowledgementDocumentQualityWarning::class.java.classLoader
                // Reads fields in the order writeToParcel writes them; the !! makes a null nested
                // style throw instead of producing a half-built object.
                return AcknowledgementDocumentQualityWarning(
                    parcel!!.readInt() != 0x00,
                    parcel.readParcelable(classLoader)!!,
                    parcel.readParcelable(classLoader)!!,
                    parcel.readParcelable(classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<AcknowledgementDocumentQualityWarning?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A missing key falls back to the same default as the primary constructor, while a present key
     * is cast directly, so a null or wrongly typed value throws.
     */
    constructor(source: Map<String, Any?>) : this(
        visible = if (source.containsKey("visible")) source["visible"] as Boolean else false,
        title = if (source.containsKey("title")) StyledText(source["title"] as Map<String, Any?>) else StyledText(
            text = "?acknowledgementWarning",
            color = GalleroColor("?sbColorOnPrimary", false)
        ),
        background = if (source.containsKey("background")) BackgroundStyle(source["background"] as Map<String, Any?>) else BackgroundStyle(),
        icon = if (source.containsKey("icon")) IconStyle(source["icon"] as Map<String, Any?>) else IconStyle()
    )

    /**
     * The copy gets each style's own clone rather than the same references.
     */
    fun clone() = AcknowledgementDocumentQualityWarning(
        this.visible,
        this.title.clone(),
        this.background.clone(),
        this.icon.clone()
    )

    /**
     * The same config is passed to every nested toJson, and the keys match those the map
     * constructor reads.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("visible", visible)
        jsonObject.put("title", title.toJson(config))
        jsonObject.put("background", background.toJson(config))
        jsonObject.put("icon", icon.toJson(config))
        return jsonObject
    }


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (visible) 0x01 else 0x00)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(background, flags)
        dest.writeParcelable(icon, flags)
    }

    /**
     * Goes through toMap, so the map constructor's defaults and casts apply.
     */
    constructor(json: JSONObject) : this(json.toMap())
}
