/*
 * Models a preview-button mode that shows a text label together with a badge, holding an
 * accessibility description, a styled title, a background style and a BadgeStyle named
 * pageCounter. The same four properties travel through every path: defaults, a map, a JSONObject
 * turned into a map, a Parcel, clone, toJson and hashCode. A property added to one path has to be
 * added to all the others, and the two parcel methods must keep one shared order.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BadgeStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONObject

/**
 * A mode to show Text and a Badge on the button.
 */
data class TextWithBadgeButtonMode(
        /**
         * An accessibility description of the button.
         *
         * Default value = `?accessibilityDescriptionCameraPreviewButton`
         */
        var accessibilityDescription: String = "?accessibilityDescriptionCameraPreviewButton",

        /**
         * The style of the button label.
         */
        var title: StyledText = StyledText(
                text = "?cameraBadgedPreviewButtonTitle",
                color = GalleroColor("?sbColorOnPrimary", false),
        ),

        /**
         * The button background style.
         */
        var background: BackgroundStyle = BackgroundStyle(
                strokeColor = GalleroColor("#00000000", false),
                fillColor = GalleroColor("#00000000", false),
                0.0,
        ),

        /**
         * The button badge style.
         */
        var pageCounter: BadgeStyle = BadgeStyle(
                visible = true,
                background = BackgroundStyle(
                                                strokeColor = GalleroColor("?sbColorSurface", false),
                                                fillColor = GalleroColor("?sbColorSurface", false),
                                                                                            ),
                foregroundColor = GalleroColor("?sbColorPrimary", false),
        ),

) : PreviewButton(), Parcelable {

    /**
     * The literal written as "_type" by toJson, naming this PreviewButton subtype.
     */
    override val _type: String = "TextWithBadgeButtonMode"

    /**
     * Each key is read only when containsKey reports it, and otherwise takes the same default as
     * the primary constructor. For example, a map with just "pageCounter" gets the default title,
     * background and description, and its badge style comes from the BadgeStyle map constructor. A
     * key that is present with a null value or the wrong type throws at the cast.
     */
    constructor(source: Map<String, Any?>) : this(
            accessibilityDescription = if(source.containsKey("accessibilityDescription")) source["accessibilityDescription"] as String else "?accessibilityDescriptionCameraPreviewButton",
            title = if(source.containsKey("title")) StyledText(source["title"] as Map<String, Any?>) else StyledText(
                    text = "?cameraBadgedPreviewButtonTitle",
                    color = GalleroColor("?sbColorOnPrimary", false),
            ),
            background = if(source.containsKey("background")) BackgroundStyle(source["background"] as Map<String, Any?>) else BackgroundStyle(
                    strokeColor = GalleroColor("#00000000", false),
                    fillColor = GalleroColor("#00000000", false),
                    0.0,
            ),
            pageCounter = if(source.containsKey("pageCounter")) BadgeStyle(source["pageCounter"] as Map<String, Any?>) else BadgeStyle(
                    visible = true,
                    background = BackgroundStyle(
                                                    strokeColor = GalleroColor("?sbColorSurface", false),
                                                    fillColor = GalleroColor("?sbColorSurface", false),
                                                                                                ),
                    foregroundColor = GalleroColor("?sbColorPrimary", false),
            ),
    )

    /**
     * Each nested style is copied through its own clone, so the copy does not hold the same style
     * instances as the original. The description string is immutable and is passed along
     * unchanged.
     */
    override fun clone() = TextWithBadgeButtonMode(
        accessibilityDescription = accessibilityDescription,
        title = title.clone(),
        background = background.clone(),
        pageCounter = pageCounter.clone()
    )


    /**
     * The nested objects serialize themselves with the caller's config. When the result is read
     * back through the JSON constructor, the "_type" key is not consulted.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", "TextWithBadgeButtonMode")
        put("accessibilityDescription", accessibilityDescription)

        put("title", title.toJson(config))
        put("background", background.toJson(config))
        put("pageCounter", pageCounter.toJson(config))

    }
    /**
     * JSON constructor.
     * @param json root [JSONObject] where all parameters for current class are located.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Folds the four properties in declaration order: start with the description hash, then for
     * the title, background and pageCounter compute result = 31*result + that property's hash.
     * Multiplications past Int range wrap silently. _type plays no part.
     */
    override fun hashCode(): Int {
        var result = accessibilityDescription.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + pageCounter.hashCode()
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the description first and then the three nested parcelables. The CREATOR below reads
     * them back in exactly this order, and a mismatch would assign bytes to the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(accessibilityDescription)



            writeParcelable(title, flags)
            writeParcelable(background, flags)
            writeParcelable(pageCounter, flags)

        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TextWithBadgeButtonMode> = object : Parcelable.Creator<TextWithBadgeButtonMode> {
            // Each read mirrors a write in writeToParcel. The !! on every value holds because none
            // of the four properties can be null when written. Nested types resolve through this
            // class's class loader.
            override fun createFromParcel(`in`: Parcel): TextWithBadgeButtonMode = TextWithBadgeButtonMode(
                    accessibilityDescription = `in`.readString()!!,

                    title = `in`.readParcelable<StyledText>(TextWithBadgeButtonMode::class.java.classLoader)!!,
                    background = `in`.readParcelable<BackgroundStyle>(TextWithBadgeButtonMode::class.java.classLoader)!!,
                    pageCounter = `in`.readParcelable<BadgeStyle>(TextWithBadgeButtonMode::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<TextWithBadgeButtonMode?> = arrayOfNulls(size)
        }

        /**
         * Returns a fresh all-defaults instance, including a visible badge, as a static method for
         * Java callers.
         */
        @JvmStatic
        inline fun default() = TextWithBadgeButtonMode()
    }
}
