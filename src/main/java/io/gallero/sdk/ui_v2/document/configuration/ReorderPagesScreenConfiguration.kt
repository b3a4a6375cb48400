/*
 * Holds the text and styling settings for a page-reordering screen: two top-bar buttons, a title,
 * a background color, a guidance panel and the page text style. An instance can come from the
 * primary constructor's defaults, from a key-value map, or from a JSONObject that is first turned
 * into a map. The map path and toJson use the same six keys, one per property. The properties are
 * mutable vars, so clone exists to give callers a deep, independent copy. Parcelize generates the
 * Parcelable code from the primary constructor's properties.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.common.UserGuidanceConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * The strings prefixed with "?" are stored exactly as written here; nothing in this class resolves
 * or checks them.
 */
@Parcelize
data class ReorderPagesScreenConfiguration(
    var topBarBackButton: ButtonConfiguration = ButtonConfiguration(
        visible = true,
        text = "?reorderTopBarCancelButtonTitle",
        accessibilityDescription = "?accessibilityDescriptionReorderTopBarCancelButton",
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            0.0,
        ),
        foreground = ForegroundStyle(
            true,
            GalleroColor("?sbColorOnPrimary", false),
            false,
        )
    ),

    var topBarTitle: StyledText = StyledText(
        text = "?reorderPageTitle",
        color = GalleroColor("?sbColorOnPrimary", false),
    ),

    var topBarConfirmButton: ButtonConfiguration = ButtonConfiguration(
        visible = true,
        text = "?reorderTopBarConfirmButtonTitle",
        accessibilityDescription = "?accessibilityDescriptionReorderTopBarConfirmButton",
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            0.0,
        ),
        foreground = ForegroundStyle(
            true,
            GalleroColor("?sbColorOnPrimary", false),
            false,
        )
    ),

    var backgroundColor: GalleroColor = GalleroColor("?sbColorOutline", false),

    var guidance: UserGuidanceConfiguration = UserGuidanceConfiguration(
        title = StyledText(
            text = "?reorderPageGuidanceTitle",
            color = GalleroColor("?sbColorOnPrimary", false)
        ),
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("?sbColorSurfaceLow", false),
            0.0
        )
    ),

    var pageTextStyle: StyledText = StyledText(
        text = "?reorderPageText",
        color = GalleroColor("?sbColorOnSurface", false),
    ),
) : Parcelable {

    // Each key is tested with containsKey, not for null, so a key that is present is always cast.
    // Its value must be a map, or a string for backgroundColor, or the cast throws. Only absent
    // keys get the fallbacks, which repeat the primary constructor's defaults, so a change to a
    // default must be made in both places. For example, a map holding only "topBarTitle" builds a
    // custom title and five default properties. The suppression is needed because a cast to
    // Map<String, Any?> can check only Map at runtime, not its type arguments.
    @Suppress("UNCHECKED_CAST")
    constructor(
        source: Map<String, Any?>
    ) : this(
        topBarBackButton = if (source.containsKey("topBarBackButton")) ButtonConfiguration(source["topBarBackButton"] as Map<String, Any?>) else ButtonConfiguration(
            visible = true,
            text = "?reorderTopBarCancelButtonTitle",
            accessibilityDescription = "?accessibilityDescriptionReorderTopBarCancelButton",
            background = BackgroundStyle(
                GalleroColor("#00000000", false),
                GalleroColor("#00000000", false),
                0.0
            ),
            foreground = ForegroundStyle(
                true,
                GalleroColor("?sbColorOnPrimary", false),
                false
            )
        ),
        topBarTitle = if (source.containsKey("topBarTitle")) StyledText(source["topBarTitle"] as Map<String, Any?>) else StyledText(
            text = "?reorderPageTitle",
            color = GalleroColor("?sbColorOnPrimary", false)
        ),
        topBarConfirmButton = if (source.containsKey("topBarConfirmButton")) ButtonConfiguration(source["topBarConfirmButton"] as Map<String, Any?>) else ButtonConfiguration(
            visible = true,
            text = "?reorderTopBarConfirmButtonTitle",
            accessibilityDescription = "?accessibilityDescriptionReorderTopBarConfirmButton",
            background = BackgroundStyle(
                GalleroColor("#00000000", false),
                GalleroColor("#00000000", false),
                0.0
            ),
            foreground = ForegroundStyle(
                true,
                GalleroColor("?sbColorOnPrimary", false),
                false
            )
        ),
        backgroundColor = if (source.containsKey("backgroundColor")) GalleroColor(source["backgroundColor"] as String, false) else GalleroColor("?sbColorOutline", false),
        guidance = if (source.containsKey("guidance")) UserGuidanceConfiguration(source["guidance"] as Map<String, Any?>) else UserGuidanceConfiguration(
            title = StyledText(
                text = "?reorderPageGuidanceTitle",
                color = GalleroColor("?sbColorOnPrimary", false)
            ),
            background = BackgroundStyle(
                GalleroColor("#00000000", false),
                GalleroColor("?sbColorSurfaceLow", false),
                0.0
            )
        ),
        pageTextStyle = if (source.containsKey("pageTextStyle")) StyledText(source["pageTextStyle"] as Map<String, Any?>) else StyledText(
            text = "?reorderPageText",
            color = GalleroColor("?sbColorOnSurface", false)
        )
    )

    // The JSON is converted with toMap and passed to the map constructor, so the same key rules
    // and fallbacks apply.
    constructor(
        json: JSONObject
    ) : this(json.toMap())

    // Arguments are passed by position, so they must stay in the primary constructor's order. The
    // nested objects are copied with their own clone methods. backgroundColor has no clone call
    // here, so it is rebuilt from its value with the one-argument GalleroColor constructor.
    fun clone(): ReorderPagesScreenConfiguration =
        ReorderPagesScreenConfiguration(
            topBarBackButton.clone(),
            topBarTitle.clone(),
            topBarConfirmButton.clone(),
            GalleroColor(backgroundColor.value),
            guidance.clone(),
            pageTextStyle.clone(),
        )

    // Writes one entry per property, under the same keys the map constructor reads. The config is
    // passed down to each nested toJson call that accepts it.
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        // A new object is created on every call, so callers can change the result without
        // affecting this configuration.
        val json = JSONObject()
        json.put("topBarBackButton", topBarBackButton.toJson(config))
        json.put("topBarTitle", topBarTitle.toJson(config))
        json.put("topBarConfirmButton", topBarConfirmButton.toJson(config))
        // GalleroColor.toJson takes no options, so config does not reach this value.
        json.put("backgroundColor", backgroundColor.toJson())
        json.put("guidance", guidance.toJson(config))
        json.put("pageTextStyle", pageTextStyle.toJson(config))
        return json
    }

    // Because of JvmStatic and JvmName, Java code can call this as
    // ReorderPagesScreenConfiguration.default(). Each call returns a separate instance, so
    // changing one copy's vars never affects another.
    companion object {
        @JvmStatic
        @JvmName("default")
        fun default(): ReorderPagesScreenConfiguration =
            ReorderPagesScreenConfiguration()
    }
}
