/*
 * Holds the settings for the six buttons of a review screen's bottom bar: add, retake, crop,
 * rotate, delete and submit. An instance can be made three ways: with its constructor defaults,
 * from a string-keyed map, or from a JSONObject that is first turned into a map. toJson writes the
 * same six keys that the map constructor reads. The properties are mutable vars and the class is
 * Parcelable. Callers that need an independent copy should use clone() before changing any of
 * them.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BarButtonConfiguration
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Five of the buttons are BarButtonConfiguration and share one default shape: a title, an
 * accessibility description, a background built from two equal colours and 0.0, and an icon
 * colour. submitButton is a ButtonConfiguration with plain text and a foreground in place of the
 * title and icon. The same defaults are written out again in the map constructor, so a change here
 * must be copied there too.
 */
@Parcelize
data class ReviewBottomBarConfiguration(
    var addButton: BarButtonConfiguration = BarButtonConfiguration(
        title = StyledText(
            text = "?reviewScreenAddButtonTitle",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        accessibilityDescription = "?accessibilityDescriptionReviewAddButton",
        background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
        icon = IconStyle(
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
    ),
    var retakeButton: BarButtonConfiguration = BarButtonConfiguration(
        title = StyledText(
            text = "?reviewScreenRetakeButtonTitle",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        accessibilityDescription = "?accessibilityDescriptionReviewRetakeButton",
        background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
        icon = IconStyle(
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
    ),
    var cropButton: BarButtonConfiguration = BarButtonConfiguration(
        title = StyledText(
            text = "?reviewScreenCropButtonTitle",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        accessibilityDescription = "?accessibilityDescriptionReviewCropButton",
        background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
        icon = IconStyle(
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
    ),
    var rotateButton: BarButtonConfiguration = BarButtonConfiguration(
        title = StyledText(
            text = "?reviewScreenRotateButtonTitle",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        accessibilityDescription = "?accessibilityDescriptionReviewRotateButton",
        background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
        icon = IconStyle(
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
    ),
    var deleteButton: BarButtonConfiguration = BarButtonConfiguration(
        title = StyledText(
            text = "?reviewScreenDeleteButtonTitle",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        accessibilityDescription = "?accessibilityDescriptionReviewDeleteButton",
        background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
        icon = IconStyle(
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
    ),
    var submitButton: ButtonConfiguration = ButtonConfiguration(
        text = "?reviewScreenSubmitButtonTitle",
        accessibilityDescription = "?accessibilityDescriptionReviewSubmitButton",
        background = BackgroundStyle(
            GalleroColor("?sbColorSurface", false),
            GalleroColor("?sbColorSurface", false),
            0.0,
        ),
        foreground = ForegroundStyle(
            color = GalleroColor("?sbColorOnSurface", false),
        ),
    ),
) : Parcelable {
    // default() builds a new instance on every call. The constructor's default arguments are
    // evaluated per call, so two results never share button objects.
    companion object {
        /**
         * Lets Java callers write ReviewBottomBarConfiguration.default() without going through
         * Companion.
         */
        @JvmStatic
        fun default() = ReviewBottomBarConfiguration()
    }

    // Each button is read from its nested map when present, otherwise the default is used.
    constructor(source: Map<String, Any?>) : this(
        addButton = if (source.containsKey("addButton")) {
            // The presence check uses containsKey, not a null check. A key that is present but
            // holds null, or holds a value that is not a Map, makes this cast throw instead of
            // falling back to the default. Only the Map type is checked at run time; the key and
            // value types are not.
            BarButtonConfiguration(source["addButton"] as Map<String, Any?>)
        } else {
            // Same values as the addButton property default. If the two drift apart, an object
            // built from a map that lacks this key will differ from one built by default().
            BarButtonConfiguration(
                title = StyledText(
                    text = "?reviewScreenAddButtonTitle",
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
                accessibilityDescription = "?accessibilityDescriptionReviewAddButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    0.0,
                ),
                icon = IconStyle(
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
            )
        },
        retakeButton = if (source.containsKey("retakeButton")) {
            // Same rule as addButton: a present key must hold a map. For example, {"retakeButton":
            // null} throws here.
            BarButtonConfiguration(source["retakeButton"] as Map<String, Any?>)
        } else {
            BarButtonConfiguration(
                title = StyledText(
                    text = "?reviewScreenRetakeButtonTitle",
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
                accessibilityDescription = "?accessibilityDescriptionReviewRetakeButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    0.0,
                ),
                icon = IconStyle(
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
            )
        },
        cropButton = if (source.containsKey("cropButton")) {
            // Each key is looked up on its own, so a map with only "cropButton" gets the parsed
            // crop button and defaults for the other five.
            BarButtonConfiguration(source["cropButton"] as Map<String, Any?>)
        } else {
            BarButtonConfiguration(
                title = StyledText(
                    text = "?reviewScreenCropButtonTitle",
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
                accessibilityDescription = "?accessibilityDescriptionReviewCropButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    0.0,
                ),
                icon = IconStyle(
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
            )
        },
        rotateButton = if (source.containsKey("rotateButton")) {
            // Keys are matched exactly and are case-sensitive, so "RotateButton" is ignored and
            // the default below is used.
            BarButtonConfiguration(source["rotateButton"] as Map<String, Any?>)
        } else {
            BarButtonConfiguration(
                title = StyledText(
                    text = "?reviewScreenRotateButtonTitle",
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
                accessibilityDescription = "?accessibilityDescriptionReviewRotateButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    0.0,
                ),
                icon = IconStyle(
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
            )
        },
        deleteButton = if (source.containsKey("deleteButton")) {
            // Any keys in the source map other than the six button names are never read and are
            // dropped without error.
            BarButtonConfiguration(source["deleteButton"] as Map<String, Any?>)
        } else {
            BarButtonConfiguration(
                title = StyledText(
                    text = "?reviewScreenDeleteButtonTitle",
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
                accessibilityDescription = "?accessibilityDescriptionReviewDeleteButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    0.0,
                ),
                icon = IconStyle(
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
            )
        },
        submitButton = if (source.containsKey("submitButton")) {
            // submitButton is parsed by ButtonConfiguration's own map constructor, so its nested
            // map follows that type's keys, not BarButtonConfiguration's.
            ButtonConfiguration(source["submitButton"] as Map<String, Any?>)
        } else {
            // Unlike the bar buttons, this default uses the same surface colour for both
            // background entries and sets the text colour through ForegroundStyle.
            ButtonConfiguration(
                text = "?reviewScreenSubmitButtonTitle",
                accessibilityDescription = "?accessibilityDescriptionReviewSubmitButton",
                background = BackgroundStyle(
                    GalleroColor("?sbColorSurface", false),
                    GalleroColor("?sbColorSurface", false),
                    0.0,
                ),
                foreground = ForegroundStyle(
                    color = GalleroColor("?sbColorOnSurface", false),
                ),
            )
        },
    )

    // Delegates to the map constructor. Each nested button object must come out of toMap as a Map,
    // or the casts above throw.
    constructor(json: JSONObject) : this(source = json.toMap())

    // Always writes all six keys, even when a button still holds its default. The same config is
    // passed to every button's toJson. The key names match the ones the map constructor looks up.
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        // Lookups are by key, so the order of these put calls has no effect on reading the result
        // back.
        put("addButton", addButton.toJson(config))
        put("retakeButton", retakeButton.toJson(config))
        put("cropButton", cropButton.toJson(config))
        put("rotateButton", rotateButton.toJson(config))
        put("deleteButton", deleteButton.toJson(config))
        put("submitButton", submitButton.toJson(config))
    }

    // Passes each button's clone() result by position, so the argument order must match the
    // primary constructor: add, retake, crop, rotate, delete, submit. The data class copy() would
    // reuse the same button objects, so a change to one button through the copy would also show in
    // the original.
    fun clone() = ReviewBottomBarConfiguration(
        addButton.clone(),
        retakeButton.clone(),
        cropButton.clone(),
        rotateButton.clone(),
        deleteButton.clone(),
        submitButton.clone(),
    )
}
