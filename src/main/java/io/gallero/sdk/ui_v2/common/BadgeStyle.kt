package io.gallero.sdk.ui_v2.common

import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import kotlinx.parcelize.Parcelize

import org.json.JSONObject

/**
 * An item's status badge.
 *
 * Some items can display additional badge indicating their status.
 *
 * @property visible Whether the badge is visible or not.
 * @property background Badge's background style.
 * @property foregroundColor Badge's foreground color.
 */
@Parcelize
public data class BadgeStyle public constructor(
    public var visible: Boolean = true,
    public var background: BackgroundStyle = BackgroundStyle(),
    public var foregroundColor: GalleroColor = GalleroColor("?sbColorOnSurface", false),
) : Parcelable {
    /** @suppress */
    @Suppress("unchecked_cast")
    public constructor(source: Map<String, Any?>) : this(
        visible = if (source.containsKey("visible")) source["visible"] as Boolean else true,
        background = if (source.containsKey("background")) {
            // A present key whose value is null or not a map throws a cast exception; only a
            // missing key falls back to the default.
            BackgroundStyle(source["background"] as Map<String, Any?>)
        } else {
            BackgroundStyle()
        },
        foregroundColor = if (source.containsKey("foregroundColor")) {
            GalleroColor(source["foregroundColor"] as String, false)
        } else {
            // Matches the primary-constructor default, so an empty map and default() give the same
            // style; change both together.
            GalleroColor("?sbColorOnSurface", false)
        },
    )

    /** @suppress */
    public constructor(json: JSONObject) : this(
        source = json.toMap()
    )

    /**
     * The background is cloned and the color rebuilt from its value, so the copy shares no nested
     * object with this one, unlike the shallow data-class copy().
     */
    public fun clone(): BadgeStyle = BadgeStyle(
        visible = visible,
        background = background.clone(),
        foregroundColor = GalleroColor(foregroundColor.value),
    )

    /**
     * Converts the object to a [JSONObject].
     *
     * @param [config] configuration for converting object to [JSONObject].
     * @return [JSONObject] which represents object.
     */
    public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            put("visible", visible)
            // Only the background takes config. Key names match those the map constructor reads.
            put("background", background.toJson(config))
            put("foregroundColor", foregroundColor.toJson())
        }

    /** @suppress */
    public companion object {
        @JvmStatic
        public fun default(): BadgeStyle = BadgeStyle()
    }
}
