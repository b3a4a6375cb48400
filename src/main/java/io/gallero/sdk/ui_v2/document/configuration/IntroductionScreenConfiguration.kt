/*
 * Holds the settings for the introduction screen (three colors, an auto-show flag, the done
 * button, title, subtitle and a list of entries) and lets them travel between components as a
 * Parcelable. Instances come from the primary constructor's defaults, from a key-value map, or
 * from a JSONObject that is first turned into a map. toJson writes them back out, and clone makes
 * a copy. The map constructor repeats every default of the primary constructor, so a changed
 * default must be edited in both places or the two ways of building will disagree.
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
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 *  Configuration of the introduction screen and its content.
 */

@Parcelize
data class IntroductionScreenConfiguration(

    /**
     * Background Color.
     * Default: "?sbColorSurface".
     */
    var backgroundColor: GalleroColor = GalleroColor("?sbColorSurface", false),

    /**
     * Divider Color.
     * Default: "?sbColorOutline".
     */
    var dividerColor: GalleroColor = GalleroColor("?sbColorOutline", false),

    /**
     * Handler Color.
     * Default: "?sbColorOutline".
     */
    var handlerColor: GalleroColor = GalleroColor("?sbColorOutline", false),

    /**
     * Show Introduction Screen automatically.
     * Default: false.
     */
    var showAutomatically: Boolean = false,

    /**
     * Top Bar > Done Button.
     * Default: title '?cameraIntroDoneButton', accessibility description '?accessibilityDescriptionCameraIntroDoneButton',
     * transparent background, foreground color '?sbColorPrimary'.
     */
    var topBarDoneButton: ButtonConfiguration = ButtonConfiguration(
        true,
        "?cameraIntroDoneButton",
        "?accessibilityDescriptionCameraIntroDoneButton",
        BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            0.0
        ),
        ForegroundStyle(
            true,
            GalleroColor("?sbColorPrimary", false),
            false
        )
    ),

    /**
     * Title.
     * Default: text '?cameraIntroTitle', color '?sbColorOnSurface'.
     */
    var title: StyledText = StyledText(
        text = "?cameraIntroTitle",
        color = GalleroColor("?sbColorOnSurface", false)
    ),

    /**
     * Subtitle.
     * Default: text '?cameraIntroSubtitle', color '?sbColorOnSurface'.
     */
    var subtitle: StyledText = StyledText(
        text = "?cameraIntroSubtitle",
        color = GalleroColor("?sbColorOnSurface", false)
    ),

    /**
     * List of items.
     */
    var items: List<IntroListEntry> = listOf(
        IntroListEntry(
            image = DocumentIntroImage(),
            text = StyledText(
                text = "?cameraIntroItem1",
                color = GalleroColor("?sbColorOnSurface", false)
            )
        ),

        IntroListEntry(
            image = NoIntroImage(),
            text = StyledText(
                text = "?cameraIntroItem2",
                color = GalleroColor("?sbColorOnSurface", false)
            )
        ),

        IntroListEntry(
            image = NoIntroImage(),
            text = StyledText(
                text = "?cameraIntroItem3",
                color = GalleroColor("?sbColorOnSurface", false)
            )
        ),

        IntroListEntry(
            image = NoIntroImage(),
            text = StyledText(
                text = "?cameraIntroItem4",
                color = GalleroColor("?sbColorOnSurface", false)
            )
        )
    )
) : Parcelable {

    // Builds a copy field by field. Colors are recreated from their value alone, and the button,
    // title and subtitle go through their own clone. Items is mapped into a new list, so adding or
    // removing entries on the copy leaves the original list untouched.
    fun clone() = IntroductionScreenConfiguration(
        backgroundColor = GalleroColor(backgroundColor.value),
        dividerColor = GalleroColor(dividerColor.value),
        handlerColor = GalleroColor(handlerColor.value),
        showAutomatically = showAutomatically,
        topBarDoneButton = topBarDoneButton.clone(),
        title = title.clone(),
        subtitle = subtitle.clone(),
        items = items.map { it.clone() }
    )

    // Reads each field only when its key is present and otherwise uses the same default as the
    // primary constructor. For example, {"showAutomatically": true} yields all defaults with the
    // screen shown automatically. A key that is present but holds null or a value of another type
    // is still cast, so construction throws instead of falling back.
    constructor(source: Map<String, Any?>) : this(
        backgroundColor = if (source.containsKey("backgroundColor")) {
            // Color values must be strings, and they are wrapped with false as the second
            // argument, matching the defaults.
            GalleroColor(source["backgroundColor"] as String, false)
        } else GalleroColor("?sbColorSurface", false),
        dividerColor = if (source.containsKey("dividerColor")) {
            GalleroColor(source["dividerColor"] as String, false)
        } else GalleroColor("?sbColorOutline", false),
        handlerColor = if (source.containsKey("handlerColor")) {
            GalleroColor(source["handlerColor"] as String, false)
        } else GalleroColor("?sbColorOutline", false),
        showAutomatically = if (source.containsKey("showAutomatically")) {
            // Must be a real Boolean; a string such as "true" fails the cast.
            source["showAutomatically"] as Boolean
        } else false,
        topBarDoneButton = if (source.containsKey("topBarDoneButton")) {
            // A non-map value throws here. Because the generic key and value types are not checked
            // by the cast, wrong types inside the map surface later, when the nested constructor
            // reads them.
            ButtonConfiguration(source["topBarDoneButton"] as Map<String, Any?>)
        } else ButtonConfiguration(
            true,
            "?cameraIntroDoneButton",
            "?accessibilityDescriptionCameraIntroDoneButton",
            BackgroundStyle(
                GalleroColor("#00000000", false),
                GalleroColor("#00000000", false),
                0.0
            ),
            ForegroundStyle(
                true,
                GalleroColor("?sbColorPrimary", false),
                false
            )
        ),
        title = if (source.containsKey("title")) {
            StyledText(source["title"] as Map<String, Any?>)
        } else StyledText(
            text = "?cameraIntroTitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        subtitle = if (source.containsKey("subtitle")) {
            StyledText(source["subtitle"] as Map<String, Any?>)
        } else StyledText(
            text = "?cameraIntroSubtitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        items = if (source.containsKey("items")) {
            (source["items"] as List<Any?>).map {
                // The given list replaces the defaults entirely: an empty list yields no entries,
                // a two-element list yields two, and every element must be a map.
                IntroListEntry(it as Map<String, Any?>)
            }.toList()
        } else listOf(
            IntroListEntry(
                image = DocumentIntroImage(),
                text = StyledText(
                    text = "?cameraIntroItem1",
                    color = GalleroColor("?sbColorOnSurface", false)
                )
            ),

            IntroListEntry(
                image = NoIntroImage(),
                text = StyledText(
                    text = "?cameraIntroItem2",
                    color = GalleroColor("?sbColorOnSurface", false)
                )
            ),

            IntroListEntry(
                image = NoIntroImage(),
                text = StyledText(
                    text = "?cameraIntroItem3",
                    color = GalleroColor("?sbColorOnSurface", false)
                )
            ),

            IntroListEntry(
                image = NoIntroImage(),
                text = StyledText(
                    text = "?cameraIntroItem4",
                    color = GalleroColor("?sbColorOnSurface", false)
                )
            )
        )
    )

    // Delegates to the map constructor, so missing keys get the same defaults and present keys the
    // same casts.
    constructor(json: JSONObject) : this(
        json.toMap()
    )

    // Writes every field, including ones still at their defaults, and passes config down to the
    // nested button, texts and entries; the colors are serialized without it.
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("backgroundColor", backgroundColor.toJson())
        put("dividerColor", dividerColor.toJson())
        put("handlerColor", handlerColor.toJson())
        put("showAutomatically", showAutomatically)
        put("topBarDoneButton", topBarDoneButton.toJson(config))
        put("title", title.toJson(config))
        put("subtitle", subtitle.toJson(config))
        // Entries are appended in list order, so the array keeps the order of items.
        put("items", JSONArray().apply {
            items.forEach {
                put(it.toJson(config))
            }
        })
    }

    companion object {
        /**
         * JvmStatic lets Java call default() on the class directly; it returns a fresh instance
         * with all defaults.
         */
        @JvmStatic
        fun default() = IntroductionScreenConfiguration()
    }
}
