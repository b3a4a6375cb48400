/*
 * Describes one popup menu entry as a styled title, an accessibility text and an icon style, and
 * converts it to and from a string-keyed map, a JSONObject and an Android Parcel. The nested title
 * and icon are built, cloned, compared and serialized by delegating to StyledText and IconStyle,
 * so this type mainly fixes key names and field order. Parcel writes and reads must follow the
 * same sequence: title, then description, then icon.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Defines the style of individual items in the popup menu.
 */
data class PopupMenuItem(
    var title: StyledText = StyledText(),
    var accessibilityDescription: String = "",
    var icon: IconStyle = IconStyle(),
) :
    Parcelable {
    companion object {
        @JvmStatic
        fun default(): PopupMenuItem {
            return PopupMenuItem()
        }

        /**
         * Static CREATOR field required by Android. It hands the nested title and icon to their
         * own CREATOR objects, matching the inline writes in writeToParcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PopupMenuItem> = object : Parcelable.Creator<PopupMenuItem> {
            // Reads the fields in the order written by writeToParcel
            override fun createFromParcel(parcel: Parcel): PopupMenuItem {
                // A null string read from the parcel becomes an empty description, so the field
                // stays non-null after a round trip.
                return PopupMenuItem(
                    title = StyledText.CREATOR.createFromParcel(parcel),
                    accessibilityDescription = parcel.readString() ?: "",
                    icon = IconStyle.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<PopupMenuItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The nested title and icon must arrive as maps of their own and are passed to those types'
     * map constructors. Missing keys give default instances and an empty description, and a
     * present key of the wrong type makes its cast throw.
     */
    constructor(source: Map<String, Any?>) : this(
        title = if (source.containsKey("title")) StyledText(source["title"] as Map<String, Any?>) else StyledText(),
        accessibilityDescription = if (source.containsKey("accessibilityDescription")) source["accessibilityDescription"] as String else "",
        icon = if (source.containsKey("icon")) IconStyle(source["icon"] as Map<String, Any?>) else IconStyle(),
    )

    /**
     * JSON is flattened by toMap first, so nested objects reach the map constructor under the same
     * rules.
     */
    constructor(json: JSONObject) : this(toMap(json))

    /**
     * Title and icon are copied through their own clone methods, while the description string is
     * reused because Kotlin strings are immutable.
     */
    fun clone(): PopupMenuItem =
        PopupMenuItem(
            title = this.title.clone(),
            accessibilityDescription = this.accessibilityDescription,
            icon = this.icon.clone(),
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupMenuItem) return false

        if (this.title != other.title) return false
        if (this.accessibilityDescription != other.accessibilityDescription) return false
        if (this.icon != other.icon) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, in the same order, so equal items share a
     * hash code.
     */
    override fun hashCode(): Int {
        var result = this.title.hashCode()
        result = 31 * result + this.accessibilityDescription.hashCode()
        result = 31 * result + this.icon.hashCode()
        return result
    }

    /**
     * The config is passed down to the title and icon serializers, and the description is stored
     * as a plain string.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            put("title", title.toJson(config))
            put("accessibilityDescription", accessibilityDescription)
            put("icon", icon.toJson(config))
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is title, description, icon, matching createFromParcel. Changing one side
        // alone would misalign every later read.
        title.writeToParcel(dest, flags)
        dest.writeString(accessibilityDescription)
        icon.writeToParcel(dest, flags)
    }
}
