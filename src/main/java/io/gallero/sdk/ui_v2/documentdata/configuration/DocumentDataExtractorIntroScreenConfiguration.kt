package io.gallero.sdk.ui_v2.documentdata.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONException
import org.json.JSONObject
import parcel.ParcelCreatorFactory

data class DocumentDataExtractorIntroScreenConfiguration(
    /**
     * Image of the Intro screen.
     *
     * The default is [DocumentDataIntroDefaultImage].
     */
    var image: DocumentDataExtractorIntroImage = DocumentDataIntroDefaultImage(),

    /**
     * Background color for the Document Data Extractor intro screen surface.
     *
     * The default is the surface color of the currently set UI theme.
     */
    var backgroundColor: GalleroColor = GalleroColor("?sbColorSurface", false),

    /**
     * Color for the divider line of the intro screen.
     *
     * The default is the outline color of the currently set UI theme.
     */
    var dividerColor: GalleroColor = GalleroColor("?sbColorOutline", false),

    /**
     * Color for the handler of the intro screen.
     *
     * The default is the outline color of the currently set UI theme.
     */
    var handlerColor: GalleroColor = GalleroColor("?sbColorOutline", false),

    /**
     * Set this to `true` if you always want to show the Intro screen of the Document Data
     * Extractor on initial component launch.
     *
     * The default is `false`.
     */
    var showAutomatically: Boolean = false,

    /**
     * Title text of the intro screen.
     *
     * The default is the `?introScreenTitle` text.
     */
    var title: StyledText = StyledText(text = "?introScreenTitle", color = GalleroColor("?sbColorOnSurface", false)),

    /**
     * Text describing how to operate the scanning.
     *
     * The default is the `?introScreenText` text.
     */
    var explanation: StyledText = StyledText(text = "?introScreenText", color = GalleroColor("?sbColorOnSurface", false)),

    /**
     * Done button of the Intro screen.
     *
     * The default text is the `?introScreenDoneButton` text.
     */
    var doneButton: ButtonConfiguration = ButtonConfiguration(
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
    /**
     * Creates a deep copy of this Document Data Extractor Intro Screen configuration.
     *
     * @return a clone of this Intro screen configuration.
     */
    fun clone(): DocumentDataExtractorIntroScreenConfiguration {
        // Nested objects are cloned and colors are rebuilt from their value, so changing the copy
        // does not change this instance.
        return DocumentDataExtractorIntroScreenConfiguration(
            image = image.clone(),
            backgroundColor = GalleroColor(backgroundColor.value),
            dividerColor = GalleroColor(dividerColor.value),
            handlerColor = GalleroColor(handlerColor.value),
            showAutomatically = showAutomatically,
            title = title.clone(),
            explanation = explanation.clone(),
            doneButton = doneButton.clone()
        )
    }

    companion object {
        /**
         * Factory method that builds a default Document Data Extractor Intro Screen configuration with values specified in the constructor optional parameters.
         *
         * @return the default configuration
         */
        @JvmStatic
        fun default(): DocumentDataExtractorIntroScreenConfiguration {
            // Every field takes its constructor default, so each call returns a new, independent
            // instance.
            return DocumentDataExtractorIntroScreenConfiguration()
        }

        /**
         * Reading from a parcel is delegated to ParcelCreatorFactory, so its read order has to
         * match writeToParcel.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDataExtractorIntroScreenConfiguration> =
            ParcelCreatorFactory(7)
    }

    /**
     * Builds the configuration from a plain map. Each key that is present replaces its default. A
     * missing key falls back to the same default as the primary constructor, so the two sets of
     * defaults must be kept in step. A key that is present but null or of the wrong type makes the
     * cast throw instead of falling back.
     */
    constructor(source: Map<String, Any?>) : this(
        image = if (source.containsKey("image")) {
            DocumentDataExtractorIntroImage(source["image"] as Map<String, Any?>)
        } else {
            DocumentDataIntroDefaultImage()
        },
        backgroundColor = if (source.containsKey("backgroundColor")) {
            GalleroColor(source["backgroundColor"] as String, false)
        } else {
            GalleroColor("?sbColorSurface", false)
        },
        dividerColor = if (source.containsKey("dividerColor")) {
            GalleroColor(source["dividerColor"] as String, false)
        } else {
            GalleroColor("?sbColorOutline", false)
        },
        handlerColor = if (source.containsKey("handlerColor")) {
            GalleroColor(source["handlerColor"] as String, false)
        } else {
            GalleroColor("?sbColorOutline", false)
        },
        showAutomatically = if (source.containsKey("showAutomatically")) {
            // A present key holding null throws here rather than defaulting to false.
            source["showAutomatically"] as Boolean
        } else {
            false
        },
        title = if (source.containsKey("title")) {
            StyledText(source["title"] as Map<String, Any?>)
        } else {
            StyledText(text = "?introScreenTitle", color = GalleroColor("?sbColorOnSurface", false))
        },
        explanation = if (source.containsKey("explanation")) {
            StyledText(source["explanation"] as Map<String, Any?>)
        } else {
            StyledText(text = "?introScreenText", color = GalleroColor("?sbColorOnSurface", false))
        },
        doneButton = if (source.containsKey("doneButton")) {
            ButtonConfiguration(source["doneButton"] as Map<String, Any?>)
        } else {
            // This default must stay identical to the doneButton default in the primary
            // constructor.
            ButtonConfiguration(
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
        }
    )

    /**
     * Missing keys in the JSON take the same defaults as in the map constructor.
     */
    constructor(json: JSONObject) : this(json.toMap())

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Serializes this configuration into a JSONObject
     *
     * @param config Configuration controlling the JSON output
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        // The keys are the same names the map constructor reads, so this output can be passed back
        // through the JSONObject constructor to get an equal configuration.
        return JSONObject().apply {
            put("image", image.toJson(config))
            put("backgroundColor", backgroundColor.toJson())
            put("dividerColor", dividerColor.toJson())
            put("handlerColor", handlerColor.toJson())
            put("showAutomatically", showAutomatically)
            put("title", title.toJson(config))
            put("explanation", explanation.toJson(config))
            put("doneButton", doneButton.toJson(config))
        }
    }

    /**
     * Fields are written in a fixed order, and the parcel creator must read them back in that same
     * order. Adding, removing or reordering a field here breaks unparcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(image, flags)
        writeParcelable(backgroundColor, flags)
        writeParcelable(dividerColor, flags)
        writeParcelable(handlerColor, flags)
        // The boolean is stored as an int, 1 for true and 0 for false.
        writeInt(if (showAutomatically) 1 else 0)
        writeParcelable(title, flags)
        writeParcelable(explanation, flags)
        writeParcelable(doneButton, flags)
    }
}
