/*
 * Holds the look of an alert dialog: title and subtitle text, sheet, overlay and divider colors,
 * and OK, action and cancel buttons, each with a default. It can be built empty, from a map or
 * from a JSONObject. The JSON path turns the object into a map with toMap and then uses the map
 * constructor. Missing keys fall back to the same defaults as the primary constructor. toJson
 * writes every key back, so its output can feed the map constructor again, and clone makes a deep
 * copy.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * This class represents configuration data for a GalleroAlertDialog object.
 */
@Parcelize
data class GalleroAlertDialog(
    var title: StyledText = StyledText(
        text = "Title",
        color = GalleroColor("\u003FsbColorOnSurface", false)
    ),
    var subtitle: StyledText = StyledText(
        text = "Standard explanation message text.",
        color = GalleroColor("\u003FsbColorOnSurfaceVariant", false)
    ),
    var sheetColor: GalleroColor = GalleroColor("\u003FsbColorSurface", false),
    var modalOverlayColor: GalleroColor = GalleroColor("\u003FsbColorModalOverlay", false),
    var dividerColor: GalleroColor = GalleroColor("\u003FsbColorOutline", false),
    var okButton: ButtonConfiguration = ButtonConfiguration(
        background = BackgroundStyle(
            fillColor = GalleroColor("\u003FsbColorPrimary", false)
        )
    ),
    var actionButton: ButtonConfiguration = ButtonConfiguration(
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            0.0
        )
    ),
    var cancelButton: ButtonConfiguration = ButtonConfiguration(
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            0.0
        )
    )
) : Parcelable {

    companion object {
        /**
         * Lets Java callers use GalleroAlertDialog.default() as a static method instead of going
         * through Companion.
         */
        @JvmStatic
        fun default(): GalleroAlertDialog {
            return GalleroAlertDialog()
        }
    }

    /**
     * Each key is tested with containsKey, so only an absent key gets the default. A key that is
     * present but null, or holds the wrong type, fails the cast and throws.
     */
    constructor(source: Map<String, Any?>) : this(
        title = if (source.containsKey("title")) {
            // Only the Map type is checked at run time; the key and value types are erased, hence
            // the suppression.
            @Suppress("UNCHECKED_CAST")
            StyledText(source["title"] as Map<String, Any?>)
        } else StyledText(
            text = "Title",
            color = GalleroColor("\u003FsbColorOnSurface", false)
        ),
        subtitle = if (source.containsKey("subtitle")) {
            @Suppress("UNCHECKED_CAST")
            StyledText(source["subtitle"] as Map<String, Any?>)
        } else StyledText(
            text = "Standard explanation message text.",
            color = GalleroColor("\u003FsbColorOnSurfaceVariant", false)
        ),
        sheetColor = if (source.containsKey("sheetColor")) {
            // isArgb false reads the string as RGBA. If isArgbHex accepts it, normalize stores it
            // as ARGB, so "#11223344" becomes "#44112233". toJson later reverses this back to
            // "#11223344".
            GalleroColor(source["sheetColor"] as String, false)
        } else GalleroColor("\u003FsbColorSurface", false),
        modalOverlayColor = if (source.containsKey("modalOverlayColor")) {
            GalleroColor(source["modalOverlayColor"] as String, false)
        } else GalleroColor("\u003FsbColorModalOverlay", false),
        dividerColor = if (source.containsKey("dividerColor")) {
            GalleroColor(source["dividerColor"] as String, false)
        } else GalleroColor("\u003FsbColorOutline", false),
        okButton = if (source.containsKey("okButton")) {
            @Suppress("UNCHECKED_CAST")
            ButtonConfiguration(source["okButton"] as Map<String, Any?>)
        } else ButtonConfiguration(
            background = BackgroundStyle(
                fillColor = GalleroColor("\u003FsbColorPrimary", false)
            )
        ),
        actionButton = if (source.containsKey("actionButton")) {
            // The fallback button backgrounds here match the primary constructor's defaults, so a
            // map without the key gives the same dialog as default().
            @Suppress("UNCHECKED_CAST")
            ButtonConfiguration(source["actionButton"] as Map<String, Any?>)
        } else ButtonConfiguration(
            background = BackgroundStyle(
                GalleroColor("#00000000", false),
                GalleroColor("#00000000", false),
                0.0
            )
        ),
        cancelButton = if (source.containsKey("cancelButton")) {
            @Suppress("UNCHECKED_CAST")
            ButtonConfiguration(source["cancelButton"] as Map<String, Any?>)
        } else ButtonConfiguration(
            background = BackgroundStyle(
                GalleroColor("#00000000", false),
                GalleroColor("#00000000", false),
                0.0
            )
        )
    )

    /**
     * The same defaults and RGBA color reading apply as for a map source.
     */
    constructor(json: JSONObject) : this(toMap(json))

    fun clone(): GalleroAlertDialog {
        // Nested parts are cloned and colors are rebuilt from their stored ARGB string. The copy
        // shares no mutable objects and starts with no cached Compose color.
        return GalleroAlertDialog(
            title = title.clone(),
            subtitle = subtitle.clone(),
            sheetColor = GalleroColor(sheetColor.value),
            modalOverlayColor = GalleroColor(modalOverlayColor.value),
            dividerColor = GalleroColor(dividerColor.value),
            okButton = okButton.clone(),
            actionButton = actionButton.clone(),
            cancelButton = cancelButton.clone()
        )
    }

    /**
     * The config is passed on to nested objects only. Colors always serialize through
     * GalleroColor.toJson, which writes RGBA to match the map constructor.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        // All eight keys are always written, even when they hold default values, so the output
        // never relies on the reader's fallbacks.
        json.run {
            put("title", title.toJson(config))
            put("subtitle", subtitle.toJson(config))
            put("sheetColor", sheetColor.toJson())
            put("modalOverlayColor", modalOverlayColor.toJson())
            put("dividerColor", dividerColor.toJson())
            put("okButton", okButton.toJson(config))
            put("actionButton", actionButton.toJson(config))
            put("cancelButton", cancelButton.toJson(config))
        }
        return json
    }
}
