/*
 * Holds the zoom overlay's styling, which is a backdrop color and a close button, as a parcelable
 * value. It can be built from a map or a JSON object, deep-copied, and written back to JSON. For
 * each missing key, the map constructor falls back to the same defaults as the primary
 * constructor, so a partial source still yields a complete configuration. The JSON constructor
 * converts its input to a map first and then reuses the map constructor.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Configuration for the zoom overlay.
 */
@Parcelize
data class ZoomOverlay(
    /**
     * The color of the overlay.
     *
     * Default:
     * - `overlayColor` = "?sbColorModalOverlay"
     */
    var overlayColor: GalleroColor = GalleroColor("?sbColorModalOverlay", false),

    /**
     * A button that closes the zoom overlay.
     */
    var closeButton: ButtonConfiguration = ButtonConfiguration(
        text = "?zoomOverlayCancelButtonText",
        accessibilityDescription = "?accessibilityDescriptionZoomOverlayCancelButton",
        background = BackgroundStyle(
            fillColor = GalleroColor("#00000000", false),
            strokeWidth = 0.0
        ),
        foreground = ForegroundStyle(
            color = GalleroColor("?sbColorOnPrimary", false),
        )
    )
) : Parcelable {
    /**
     * A key that is present but holds null or the wrong type fails its cast with an exception
     * instead of using the default. Only an absent key selects the default.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        overlayColor = if (source.containsKey("overlayColor")) GalleroColor(source["overlayColor"] as String, false)
        else GalleroColor("?sbColorModalOverlay", false),
        closeButton = if (source.containsKey("closeButton")) ButtonConfiguration(source["closeButton"] as Map<String, Any?>)
        else ButtonConfiguration(
            text = "?zoomOverlayCancelButtonText",
            accessibilityDescription = "?accessibilityDescriptionZoomOverlayCancelButton",
            background = BackgroundStyle(
                fillColor = GalleroColor("#00000000", false),
                strokeWidth = 0.0
            ),
            foreground = ForegroundStyle(
                color = GalleroColor("?sbColorOnPrimary", false),
            )
        ),
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Returns a deep copy of this object.
     */
    fun clone() = ZoomOverlay(
        overlayColor = GalleroColor(overlayColor.value),
        closeButton = closeButton.clone()
    )

    /**
     * Returns a json object representation.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        // Both keys are always written, so output read back through the map constructor never
        // depends on its defaults.
        put("overlayColor", overlayColor.toJson())
        put("closeButton", closeButton.toJson(config))
    }

    companion object {
        /**
         * Returns the default zoom overlay configuration.
         */
        @JvmStatic
        fun default(): ZoomOverlay {
            // Each call builds a new instance, so a caller can change the returned vars without
            // affecting any other caller.
            return ZoomOverlay()
        }
    }
}
