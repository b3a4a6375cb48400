/*
 * Holds the settings for an intro screen: an image, background, divider and handler colors, a
 * show-automatically flag, a title, an explanation text and a done button. An instance can come
 * from the primary constructor's defaults, from a map, or from a JSONObject that is turned into a
 * map first. When a map lacks a key, that field gets the same default the primary constructor
 * uses. toJson writes the same eight keys the map constructor reads, so its output can be read
 * back in. clone gives an independent copy for callers who change the var fields.
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText

import kotlinx.parcelize.Parcelize

import org.json.JSONObject

/**
 * Parcelize builds the Parcelable code from the primary constructor's properties, so any property
 * added there must also be a type that can be parcelled.
 */
@Parcelize
data class MrzScannerIntroScreenConfiguration(
    var image: MrzScannerIntroImage = MrzIntroDefaultImage(),
    var backgroundColor: GalleroColor = GalleroColor("?sbColorSurface", false),
    var dividerColor: GalleroColor = GalleroColor("?sbColorOutline", false),
    var handlerColor: GalleroColor = GalleroColor("?sbColorOutline", false),
    var showAutomatically: Boolean = false,
    var title: StyledText = StyledText(
        text = "?introScreenTitle",
        color = GalleroColor("?sbColorOnSurface", false)
    ),
    var explanation: StyledText = StyledText(
        text = "?introScreenText",
        color = GalleroColor("?sbColorOnSurface", false)
    ),
    var doneButton : ButtonConfiguration = ButtonConfiguration(
        text = "?introScreenDoneButton",
        accessibilityDescription = "?accessibilityDescriptionIntroScreenDoneButton",
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("?sbColorPrimary", false),
            0.0
        ),
        foreground = ForegroundStyle(
            color = GalleroColor("?sbColorOnPrimary", false)
        )
    )
) : Parcelable {

    companion object {
        /**
         * JvmStatic lets Java callers write MrzScannerIntroScreenConfiguration.default() without
         * going through Companion.
         */
        @JvmStatic
        fun default(): MrzScannerIntroScreenConfiguration {
            // Gives a new instance on each call, so callers can change it without touching any
            // shared object.
            return MrzScannerIntroScreenConfiguration()
        }
    }

    /**
     * Unlike the data-class copy(), which shares nested objects, this rebuilds each nested value,
     * so reassigning fields on the copy leaves the original as it was.
     */
    fun clone(): MrzScannerIntroScreenConfiguration {
        // The arguments are positional and must follow the primary constructor's order, so
        // reordering its parameters would silently swap the colors here.
        return MrzScannerIntroScreenConfiguration(
            this.image.clone(),
            GalleroColor(this.backgroundColor.value),
            GalleroColor(this.dividerColor.value),
            GalleroColor(this.handlerColor.value),
            this.showAutomatically,
            this.title.clone(),
            this.explanation.clone(),
            this.doneButton.clone(),
        )
    }

    /* Reads the configuration from a map; missing keys fall back to the defaults */
    constructor(source: Map<String, Any?>) : this(
        image = if (source.containsKey("image")) MrzScannerIntroImage(source.get("image") as Map<String, Any?>)
            else MrzIntroDefaultImage(),
        backgroundColor = if (source.containsKey("backgroundColor")) GalleroColor(source.get("backgroundColor") as String, false)
            else GalleroColor("?sbColorSurface", false),
        dividerColor = if (source.containsKey("dividerColor")) GalleroColor(source.get("dividerColor") as String, false)
            else GalleroColor("?sbColorOutline", false),
        handlerColor = if (source.containsKey("handlerColor")) GalleroColor(source.get("handlerColor") as String, false)
            else GalleroColor("?sbColorOutline", false),
        showAutomatically = if (source.containsKey("showAutomatically")) source.get("showAutomatically") as Boolean
            else false,
        title = if (source.containsKey("title")) StyledText(source.get("title") as Map<String, Any?>)
            else StyledText(text = "?introScreenTitle", color = GalleroColor("?sbColorOnSurface", false)),
        explanation = if (source.containsKey("explanation")) StyledText(source.get("explanation") as Map<String, Any?>)
            else StyledText(text = "?introScreenText", color = GalleroColor("?sbColorOnSurface", false)),
        doneButton = if (source.containsKey("doneButton")) ButtonConfiguration(source.get("doneButton") as Map<String, Any?>)
            else ButtonConfiguration(
                text = "?introScreenDoneButton",
                accessibilityDescription = "?accessibilityDescriptionIntroScreenDoneButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("?sbColorPrimary", false),
                    0.0
                ),
                foreground = ForegroundStyle(
                    color = GalleroColor("?sbColorOnPrimary", false)
                )
            )
    )

    /**
     * Goes through the map constructor, so the key names and missing-key defaults are the same; a
     * key whose value has the wrong type fails the cast there and throws.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Every key is always written, including values equal to the defaults; config is passed on
     * only to the nested objects that take one.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("image", image.toJson(config))
        // Colors and the boolean take no config, so their output does not depend on config.
        put("backgroundColor", backgroundColor.toJson())
        put("dividerColor", dividerColor.toJson())
        put("handlerColor", handlerColor.toJson())
        put("showAutomatically", showAutomatically)
        put("title", title.toJson(config))
        put("explanation", explanation.toJson(config))
        put("doneButton", doneButton.toJson(config))
    }

}
