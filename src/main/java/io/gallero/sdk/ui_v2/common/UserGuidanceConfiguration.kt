/*
 * Holds the user guidance bar settings (visibility, title text style and background style) and
 * converts them from a map or JSONObject, to a JSONObject, and to and from an Android Parcel. Map
 * input goes through one companion reader per key, each falling back to the primary constructor's
 * default. The write order in writeToParcel must match the read order in CREATOR.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

public data class UserGuidanceConfiguration(
    /** Whether the bar should be visible*/
    var visible: Boolean = true,
    /** Styling options for the text in the bar */
    var title: StyledText = StyledText(
        color = GalleroColor("?sbColorOnPrimary", false),
    ),
    /** Background specifications */
    var background: BackgroundStyle = BackgroundStyle(
        GalleroColor("#00000000", false),
        GalleroColor("?sbColorSurfaceLow", false),
    ),
) : Parcelable {

    public constructor(source: Map<String, Any?>): this(
        visible = source.visibleFrom(),
        title = source.titleFrom(),
        background = source.backgroundFrom(),
    )

    public constructor(source: JSONObject) : this(
        source.toMap(),
    )

    public fun clone(): UserGuidanceConfiguration =
        UserGuidanceConfiguration(visible, title.clone(), background.clone())

    public fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default(),
    ): JSONObject = JSONObject().also { json ->
        json.put("visible", visible)
        json.put("title", title.toJson(config))
        json.put("background", background.toJson(config))
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.run {
            // The flag is stored as 1 or 0, and createFromParcel reads any nonzero int back as
            // true.
            writeInt(if (visible) 1 else 0)
            title.writeToParcel(dest, flags)
            background.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<UserGuidanceConfiguration> =
            object : Parcelable.Creator<UserGuidanceConfiguration> {
                // Reads the int, then the title, then the background, the same order writeToParcel
                // wrote them.
                override fun createFromParcel(parcel: Parcel): UserGuidanceConfiguration =
                    UserGuidanceConfiguration(
                        parcel.readInt() != 0,
                        StyledText.CREATOR.createFromParcel(parcel),
                        BackgroundStyle.CREATOR.createFromParcel(parcel),
                    )

                override fun newArray(size: Int): Array<UserGuidanceConfiguration?> = arrayOfNulls(size)
            }

        @JvmStatic
        public fun default(): UserGuidanceConfiguration =
            UserGuidanceConfiguration()

        // Each reader takes the value from the map if the key is present, else the default value
        private fun Map<String, Any?>.visibleFrom(): Boolean = if (containsKey("visible")) {
            get("visible") as Boolean
        } else {
            // A present key whose value is not a Boolean, null included, fails the cast rather
            // than reaching this fallback.
            true
        }

        /**
         * A present "title" must hold a nested map, which is passed to StyledText's map
         * constructor; a null or non-map value fails the cast.
         */
        private fun Map<String, Any?>.titleFrom(): StyledText = if (containsKey("title")) {
            StyledText(
                source = get("title") as Map<String, Any?>,
            )
        } else {
            StyledText(
                color = GalleroColor("?sbColorOnPrimary", false),
            )
        }

        /**
         * Like the title reader, a present "background" must be a nested map, and the fallback
         * repeats the primary constructor's default colors.
         */
        private fun Map<String, Any?>.backgroundFrom(): BackgroundStyle = if (containsKey("background")) {
            BackgroundStyle(
                source = get("background") as Map<String, Any?>,
            )
        } else {
            BackgroundStyle(
                GalleroColor("#00000000", false),
                GalleroColor("?sbColorSurfaceLow", false),
            )
        }
    }
}
