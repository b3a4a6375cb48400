/*
 * Holds the colors and visibility flag for a button that carries a badge, as a mutable Parcelable
 * value. It can be built from a key-value map, or from a JSONObject that is first turned into a
 * map. Each key that is absent falls back to the same default as the primary constructor, so an
 * empty map gives the same values as BadgedButton(). toJson writes every field out under the keys
 * the map constructor reads, and clone gives a copy whose colors are rebuilt from their values.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import kotlinx.parcelize.Parcelize

import org.json.JSONObject

/**
 * Badge colors, normal colors and active colors are separate fields. The defaults here are
 * repeated as literals in the map constructor, so a changed default must be edited in both places.
 */
@Parcelize
public data class BadgedButton public constructor(
    public var badgeBackgroundColor: GalleroColor = GalleroColor("#FFFFFF", false),
    public var badgeForegroundColor: GalleroColor = GalleroColor("#C8193C", false),
    public var visible: Boolean = true,
    public var backgroundColor: GalleroColor = GalleroColor("#0000007A", false),
    public var foregroundColor: GalleroColor = GalleroColor("#FFFFFF", false),
    public var activeBackgroundColor: GalleroColor = GalleroColor("#FFCE5C", false),
    public var activeForegroundColor: GalleroColor = GalleroColor("#1C1B1F", false),
) : Parcelable {
    /** @suppress */
    public constructor(source: Map<String, Any?>) : this(
        badgeBackgroundColor = if (source.containsKey("badgeBackgroundColor")) {
            // containsKey decides the branch, so a key that is present with a null or non-String
            // value is still cast and throws instead of falling back to the default.
            GalleroColor(source["badgeBackgroundColor"] as String, false)
        } else {
            GalleroColor("#FFFFFF", false)
        },
        badgeForegroundColor = if (source.containsKey("badgeForegroundColor")) {
            GalleroColor(source["badgeForegroundColor"] as String, false)
        } else {
            GalleroColor("#C8193C", false)
        },
        visible = if (source.containsKey("visible")) source["visible"] as Boolean else true,
        backgroundColor = if (source.containsKey("backgroundColor")) {
            // For example, a map holding only backgroundColor yields that color here while every
            // other field gets its default.
            GalleroColor(source["backgroundColor"] as String, false)
        } else {
            GalleroColor("#0000007A", false)
        },
        foregroundColor = if (source.containsKey("foregroundColor")) {
            GalleroColor(source["foregroundColor"] as String, false)
        } else {
            GalleroColor("#FFFFFF", false)
        },
        activeBackgroundColor = if (source.containsKey("activeBackgroundColor")) {
            GalleroColor(source["activeBackgroundColor"] as String, false)
        } else {
            GalleroColor("#FFCE5C", false)
        },
        activeForegroundColor = if (source.containsKey("activeForegroundColor")) {
            GalleroColor(source["activeForegroundColor"] as String, false)
        } else {
            GalleroColor("#1C1B1F", false)
        },
    )

    /** @suppress */
    public constructor(json: JSONObject) : this(
        source = json.toMap()
    )

    /**
     * Every color is rebuilt from its value, so the copy holds no GalleroColor instance shared
     * with this one, unlike the shallow data-class copy().
     */
    public fun clone(): BadgedButton = BadgedButton(
        badgeBackgroundColor = GalleroColor(badgeBackgroundColor.value),
        badgeForegroundColor = GalleroColor(badgeForegroundColor.value),
        visible = visible,
        backgroundColor = GalleroColor(backgroundColor.value),
        foregroundColor = GalleroColor(foregroundColor.value),
        activeBackgroundColor = GalleroColor(activeBackgroundColor.value),
        activeForegroundColor = GalleroColor(activeForegroundColor.value),
    )

    /**
     * Converts the object to a [JSONObject].
     *
     * @param [config] configuration for converting object to [JSONObject].
     * @return [JSONObject] which represents object.
     */
    public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            // Each color is written through GalleroColor.toJson, and the key names match those
            // read by the map constructor.
            put("badgeBackgroundColor", badgeBackgroundColor.toJson())
            put("badgeForegroundColor", badgeForegroundColor.toJson())
            put("visible", visible)
            put("backgroundColor", backgroundColor.toJson())
            put("foregroundColor", foregroundColor.toJson())
            put("activeBackgroundColor", activeBackgroundColor.toJson())
            put("activeForegroundColor", activeForegroundColor.toJson())
        }

    /** @suppress */
    public companion object {
        /**
         * JvmStatic lets Java callers write BadgedButton.default() rather than going through
         * Companion.
         */
        @JvmStatic
        public fun default(): BadgedButton = BadgedButton()
    }
}
