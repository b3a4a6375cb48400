/*
 * Holds the settings for the text pattern scanner's intro screen: an image, three colors, the
 * auto-show flag, the title, the explanation and the done button. An instance can come from the
 * built-in defaults, from a map or a JSONObject (converted with toMap), or from a Parcel through
 * Creator. It goes back out through toJson or writeToParcel. The map keys read by the map
 * constructor are the same keys toJson writes, and the Parcel read order has to match the write
 * order field for field.
 */
package io.gallero.sdk.ui_v2.textpattern.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONObject

/**
 * The map constructor repeats every default below in its else branches, so changing a default here
 * also means changing it there, or the two ways of building an instance will disagree.
 */
data class TextPatternScannerIntroScreenConfiguration(
    /**
     * Image for the intro-screen. Default: general screen
     */
    var image: TextPatternScannerIntroImage = TextPatternIntroGeneralField(),
    /**
     * The background color.
     */
    var backgroundColor: GalleroColor = GalleroColor("?sbColorSurface", false),
    /**
     * Color of the dividers.
     */
    var dividerColor: GalleroColor = GalleroColor("?sbColorOutline", false),
    /**
     * Color of the handler.
     */
    var handlerColor: GalleroColor = GalleroColor("?sbColorOutline", false),
    /**
     * Whether the intro-screen is shown automatically. Default: false.
     */
    var showAutomatically: Boolean = false,
    /**
     * Configures the title of the screen
     */
    var title: StyledText = StyledText(
        text = "?introScreenTitle",
        color = GalleroColor("?sbColorOnSurface", false)
    ),
    /**
     * Configures the text explanation of the screen
     */
    var explanation: StyledText = StyledText(
        text = "?introScreenText",
        color = GalleroColor("?sbColorOnSurface", false)
    ),
    /**
     * Configures the done button of the screen
     */
    var doneButton: ButtonConfiguration = ButtonConfiguration(
        text = "?introScreenDoneButton",
        /**
         * Content description for Intro screen done button
         */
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
    /**
     * @param json A JSONObject to create an TextPatternScannerIntroScreenConfiguration object.
     */
    constructor(
        json: JSONObject
    ) : this(
        toMap(json)
    )

    /**
     * @param source A Map<String, Any?>to create an TextPatternScannerIntroScreenConfiguration object.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        source: Map<String, Any?>
    ) : this(
        image = if (source.containsKey("image")) {
            // Each branch checks only whether the key is present, not its value, so a present key
            // holding null or a value of the wrong type makes the cast throw instead of falling
            // back to the default.
            val map = source["image"] as Map<String, Any?>
            TextPatternScannerIntroImage(map)
        } else {
            // Used when the map has no "image" key; it matches the property default.
            TextPatternIntroGeneralField()
        },
        backgroundColor = if (source.containsKey("backgroundColor")) {
            // Color strings from the map are wrapped the same way as the defaults, with false as
            // the second argument.
            val string = source["backgroundColor"] as String
            GalleroColor(string, false)
        } else {
            GalleroColor("?sbColorSurface", false)
        },
        dividerColor = if (source.containsKey("dividerColor")) {
            val string = source["dividerColor"] as String
            GalleroColor(string, false)
        } else {
            GalleroColor("?sbColorOutline", false)
        },
        handlerColor = if (source.containsKey("handlerColor")) {
            val string = source["handlerColor"] as String
            GalleroColor(string, false)
        } else {
            GalleroColor("?sbColorOutline", false)
        },
        showAutomatically = if (source.containsKey("showAutomatically")) {
            // The value must already be a Boolean; a string such as "true" fails the cast.
            source["showAutomatically"] as Boolean
        } else {
            false
        },
        title = if (source.containsKey("title")) {
            // Title and explanation are each built from their own nested map, so a partial map
            // goes to StyledText as it is and not merged with the defaults shown here.
            val map = source["title"] as Map<String, Any?>
            StyledText(map)
        } else {
            StyledText(
                text = "?introScreenTitle",
                color = GalleroColor("?sbColorOnSurface", false)
            )
        },
        explanation = if (source.containsKey("explanation")) {
            val map = source["explanation"] as Map<String, Any?>
            StyledText(map)
        } else {
            StyledText(
                text = "?introScreenText",
                color = GalleroColor("?sbColorOnSurface", false)
            )
        },
        doneButton = if (source.containsKey("doneButton")) {
            // A given "doneButton" map replaces the whole default button, including its
            // accessibility description and colors.
            val map = source["doneButton"] as Map<String, Any?>
            ButtonConfiguration(map)
        } else {
            ButtonConfiguration(
                text = "?introScreenDoneButton",
                /**
                 * Content description for Intro screen done button
                 */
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
        }
    )

    /**
     * A data class copy() would share the nested objects. Here the colors are rebuilt as new
     * GalleroColor instances from their value, and the other nested fields go through their own
     * clone().
     */
    fun clone(): TextPatternScannerIntroScreenConfiguration {
        // Only showAutomatically is copied directly as a plain value; every other field is rebuilt
        // or cloned, so later changes to the copy's nested objects do not reach this instance.
        return TextPatternScannerIntroScreenConfiguration(
            image = this.image.clone(),
            backgroundColor = GalleroColor(this.backgroundColor.value),
            dividerColor = GalleroColor(this.dividerColor.value),
            handlerColor = GalleroColor(this.handlerColor.value),
            showAutomatically = this.showAutomatically,
            title = this.title.clone(),
            explanation = this.explanation.clone(),
            doneButton = this.doneButton.clone()
        )
    }

    /**
     * Writes every field under the key the map constructor reads, so JSON from here can be passed
     * back through the JSONObject constructor. The config is passed on to the nested objects,
     * while colors serialize without it.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val `object` = JSONObject()
        `object`.put("image", image.toJson(config))
        `object`.put("backgroundColor", backgroundColor.toJson())
        `object`.put("dividerColor", dividerColor.toJson())
        `object`.put("handlerColor", handlerColor.toJson())
        `object`.put("showAutomatically", showAutomatically)
        `object`.put("title", title.toJson(config))
        `object`.put("explanation", explanation.toJson(config))
        `object`.put("doneButton", doneButton.toJson(config))
        return `object`
    }

    /**
     * Returns 0 because none of the written fields is marked as carrying special contents such as
     * file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in Creator.createFromParcel; adding, removing or
     * reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(image, flags)
        dest.writeParcelable(backgroundColor, flags)
        dest.writeParcelable(dividerColor, flags)
        dest.writeParcelable(handlerColor, flags)
        // The Boolean is stored as an Int, 1 for true and 0 for false.
        dest.writeInt(if (showAutomatically) 1 else 0)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(explanation, flags)
        dest.writeParcelable(doneButton, flags)
    }

    class Creator : Parcelable.Creator<TextPatternScannerIntroScreenConfiguration> {
        override fun createFromParcel(`in`: Parcel): TextPatternScannerIntroScreenConfiguration {
            // The class's own class loader is handed to readParcelable so the nested types can be
            // found when reading.
            val loader = TextPatternScannerIntroScreenConfiguration::class.java.classLoader
            // The arguments are positional and follow the primary constructor's order. Each !!
            // throws if the Parcel gives back null for a nested object.
            return TextPatternScannerIntroScreenConfiguration(
                `in`.readParcelable<TextPatternScannerIntroImage>(loader)!!,
                `in`.readParcelable<GalleroColor>(loader)!!,
                `in`.readParcelable<GalleroColor>(loader)!!,
                `in`.readParcelable<GalleroColor>(loader)!!,
                `in`.readInt() != 0,
                `in`.readParcelable<StyledText>(loader)!!,
                `in`.readParcelable<StyledText>(loader)!!,
                `in`.readParcelable<ButtonConfiguration>(loader)!!
            )
        }

        /**
         * Gives an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<TextPatternScannerIntroScreenConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextPatternScannerIntroScreenConfiguration> = Creator()

        @JvmStatic
        fun default(): TextPatternScannerIntroScreenConfiguration {
            return TextPatternScannerIntroScreenConfiguration()
        }
    }
}
