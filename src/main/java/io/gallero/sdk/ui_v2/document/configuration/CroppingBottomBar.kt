/*
 * Holds the three button settings of a bottom bar and converts them between typed values, a
 * string-keyed map, a JSONObject and an Android Parcel. The JSONObject constructor turns its input
 * into a map and hands it to the map constructor, so both share the same per-key defaults. toJson
 * writes back under the same three keys the map constructor reads, and clone rebuilds the bar from
 * a clone of each button.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BarButtonConfiguration
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * Configuration of the bottom bar holding the detect, rotate and reset buttons.
 *
 * @param detectButton The detect button.
 * @param rotateButton The rotate button.
 * @param resetButton The reset button.
 */
@Parcelize
data class CroppingBottomBar
/**
 * Parcelize generates the Parcel writing and reading from this constructor's properties, so a
 * button added here is also carried across a Parcel; the three defaults differ only in their title
 * text and accessibility description.
 */
constructor(
    /**
     * The detect button.
     */
    var detectButton: BarButtonConfiguration = BarButtonConfiguration(
        title = StyledText(
            text = "?croppingDetectButtonTitle",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        accessibilityDescription = "?accessibilityDescriptionCroppingDetectButton",
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            0.0,
        ),
        icon = IconStyle(color = GalleroColor("?sbColorOnPrimary", false)),
    ),
    /**
     * The rotate button.
     */
    var rotateButton: BarButtonConfiguration = BarButtonConfiguration(
        title = StyledText(
            text = "?croppingRotateButtonTitle",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        accessibilityDescription = "?accessibilityDescriptionCroppingRotateButton",
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            0.0,
        ),
        icon = IconStyle(color = GalleroColor("?sbColorOnPrimary", false)),
    ),
    /**
     * The reset button.
     */
    var resetButton: BarButtonConfiguration = BarButtonConfiguration(
        title = StyledText(
            text = "?croppingResetButtonTitle",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        accessibilityDescription = "?accessibilityDescriptionCroppingResetButton",
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            0.0,
        ),
        icon = IconStyle(color = GalleroColor("?sbColorOnPrimary", false)),
    ),
) : Parcelable {

    // Keys that are missing fall back to the default buttons.
    @Suppress("UNCHECKED_CAST")
    constructor(
        source: Map<String, Any?>
    ) : this(
        detectButton = if (source.containsKey("detectButton")) {
            // Generic types are erased at runtime, so this cast only checks for a Map and the
            // suppression hides the unchecked warning; a value that is not a Map, or null under a
            // present key, makes the cast throw.
            BarButtonConfiguration(source["detectButton"] as Map<String, Any?>)
        } else {
            // This repeats the primary constructor's default, so a changed default has to be
            // edited in both places.
            BarButtonConfiguration(
                title = StyledText(
                    text = "?croppingDetectButtonTitle",
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
                accessibilityDescription = "?accessibilityDescriptionCroppingDetectButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    0.0,
                ),
                icon = IconStyle(color = GalleroColor("?sbColorOnPrimary", false)),
            )
        },
        rotateButton = if (source.containsKey("rotateButton")) {
            // containsKey decides the branch, not the value, so a rotateButton key mapped to null
            // goes here and fails the cast instead of falling back.
            BarButtonConfiguration(source["rotateButton"] as Map<String, Any?>)
        } else {
            // Must stay equal to the rotateButton default in the primary constructor.
            BarButtonConfiguration(
                title = StyledText(
                    text = "?croppingRotateButtonTitle",
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
                accessibilityDescription = "?accessibilityDescriptionCroppingRotateButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    0.0,
                ),
                icon = IconStyle(color = GalleroColor("?sbColorOnPrimary", false)),
            )
        },
        resetButton = if (source.containsKey("resetButton")) {
            BarButtonConfiguration(source["resetButton"] as Map<String, Any?>)
        } else {
            BarButtonConfiguration(
                title = StyledText(
                    text = "?croppingResetButtonTitle",
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
                accessibilityDescription = "?accessibilityDescriptionCroppingResetButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    0.0,
                ),
                icon = IconStyle(color = GalleroColor("?sbColorOnPrimary", false)),
            )
        },
    )

    // Missing keys in the JSON get the same fallbacks as in the map constructor, because the whole
    // object goes through toMap first.
    constructor(
        json: JSONObject
    ) : this(
        source = json.toMap()
    )

    // A data-class copy would share the three button objects; this instead builds the bar from
    // each button's own clone.
    fun clone(): CroppingBottomBar {
        return CroppingBottomBar(
            detectButton = this.detectButton.clone(),
            rotateButton = this.rotateButton.clone(),
            resetButton = this.resetButton.clone(),
        )
    }

    companion object {
        /**
         * JvmStatic lets Java callers write CroppingBottomBar.default() without going through
         * Companion.
         */
        @JvmStatic
        fun default(): CroppingBottomBar {
            // Uses every primary-constructor default, matching what the map constructor builds
            // from an empty map.
            return CroppingBottomBar()
        }
    }

    // A JSONException can come from put or from any button's toJson.
    @Throws(JSONException::class)
    fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default(),
    ): JSONObject = JSONObject().apply {
        // The same config is passed unchanged to every button, so one setting applies to all
        // three.
        put("detectButton", detectButton.toJson(/* config = */ config))
        put("rotateButton", rotateButton.toJson(/* config = */ config))
        put("resetButton", resetButton.toJson(/* config = */ config))
    }
}
