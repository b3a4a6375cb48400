/*
 * Holds the settings for an icon-and-title guidance element: visibility, icon style, title text
 * and background. It is built from defaults, from a key/value map, or from a JSONObject that is
 * first turned into a map. toJson writes the same four keys that the map constructor reads, and
 * each nested style serialises itself with the shared ToJsonConfiguration.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Configuration of icon user guidance
 */
@Parcelize
data class IconUserGuidanceConfiguration(
    /**
     * Whether the icon user guidance is actually visible.
     */
    var visible: Boolean = true,
    /**
     * The icon style of the icon user guidance
     */
    var icon: IconStyle = IconStyle(color = GalleroColor("?sbColorOnPrimary", false)),

    /**
     * The text that is displayed for icon user guidance.
     */
    var title: StyledText = StyledText(color = GalleroColor("?sbColorOnPrimary", false)),

    /**
     * The background style of the guidance
     */
    var background: BackgroundStyle = BackgroundStyle(
        fillColor = GalleroColor("?sbColorSurfaceLow", false),
    ),
): Parcelable {

    companion object {
        @JvmStatic
        fun default(): IconUserGuidanceConfiguration {
            return IconUserGuidanceConfiguration()
        }
    }
    /**
     * Each key is optional and falls back to the same default as the primary constructor, so keep
     * the two in step. A key that is present but null or of the wrong type makes the cast throw
     * instead of falling back.
     */
    constructor(source: Map<String, Any?>): this (
        visible = if (source.containsKey("visible")) source["visible"] as Boolean else true,
        icon = if (source.containsKey("icon")) IconStyle(source["icon"] as Map<String, Any?>) else IconStyle(color = GalleroColor("?sbColorOnPrimary", false)),
        title = if (source.containsKey("title")) StyledText(source["title"] as Map<String, Any?>) else StyledText(color = GalleroColor("?sbColorOnPrimary", false)),
        background = if (source.containsKey("background")) BackgroundStyle(source["background"] as Map<String, Any?>) else BackgroundStyle(
            fillColor = GalleroColor("?sbColorSurfaceLow", false),
        ),
    )





    constructor(json: JSONObject): this(source = json.toMap())

    /**
     * Passes visible as is and the result of clone() on each nested style.
     */
    fun clone(): IconUserGuidanceConfiguration {
        return IconUserGuidanceConfiguration(
            this.visible,
            this.icon.clone(),
            this.title.clone(),
            this.background.clone()
        )
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()

        json.put("visible", this.visible)
        json.put("icon", this.icon.toJson(config))
        json.put("title", this.title.toJson(config))
        json.put("background", this.background.toJson(config))

        return json
    }

}
