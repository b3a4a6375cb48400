/*
 * Describes how a page preview button looks: an accessibility label, a placeholder color for the
 * image and a badge style for the page counter. Instances come from defaults, from a map, or from
 * a JSONObject, which passes through toMap into the map constructor. toJson writes the same keys
 * back under a _type tag, and clone gives a copy with fresh color objects.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BadgeStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class PagePreviewMode(
    var accessibilityDescription: String = "?accessibilityDescriptionCameraPreviewButton",
    var imagePlaceholderColor: GalleroColor = GalleroColor("?sbColorOnSurfaceVariant", false),
    var pageCounter: BadgeStyle = BadgeStyle(
        true,
        BackgroundStyle(GalleroColor("?sbColorSurface", false), GalleroColor("?sbColorSurface", false)),
        GalleroColor("?sbColorPrimary", false)
    )
) : PreviewButton(), Parcelable {
    /**
     * Each key that is absent falls back to the same default as the primary constructor. A key
     * that is present must hold a String, or a map for pageCounter, or the cast throws; this
     * includes a null value.
     */
    constructor(source: Map<String, Any?>) : this(
        accessibilityDescription = if (source.containsKey("accessibilityDescription")) {
            source["accessibilityDescription"] as String
        } else {
            "?accessibilityDescriptionCameraPreviewButton"
        },
        imagePlaceholderColor = if (source.containsKey("imagePlaceholderColor")) {
            GalleroColor(source["imagePlaceholderColor"] as String, false)
        } else {
            GalleroColor("?sbColorOnSurfaceVariant", false)
        },
        pageCounter = if (source.containsKey("pageCounter")) {
            BadgeStyle(source["pageCounter"] as Map<String, Any?>)
        } else {
            BadgeStyle(
                true,
                BackgroundStyle(GalleroColor("?sbColorSurface", false), GalleroColor("?sbColorSurface", false)),
                GalleroColor("?sbColorPrimary", false)
            )
        }
    )

    constructor(json: JSONObject) : this(json.toMap())

    override val _type: String = "PagePreviewMode"

    /**
     * Colors are rebuilt from their value strings and the badge through its own clone, so the copy
     * does not share these color objects with the source.
     */
    override fun clone() = PagePreviewMode(
        accessibilityDescription = this.accessibilityDescription,
        imagePlaceholderColor = GalleroColor(this.imagePlaceholderColor.value),
        pageCounter = this.pageCounter.clone()
    )

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "PagePreviewMode")
        json.put("accessibilityDescription", accessibilityDescription)
        json.put("imagePlaceholderColor", imagePlaceholderColor.toJson())
        json.put("pageCounter", pageCounter.toJson(config))
        return json
    }

    companion object {
        @JvmStatic
        fun default() = PagePreviewMode()
    }
}
