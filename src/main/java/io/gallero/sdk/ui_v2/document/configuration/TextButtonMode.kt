/*
 * Models a preview-button mode that shows only a text label, holding an accessibility description,
 * a styled title and a background style. Instances are built from defaults, a key-value map, a
 * JSONObject (converted to a map first) or a Parcel, and leave through toJson, writeToParcel or
 * clone. All of these paths cover the same three properties, so a new property must be added to
 * each of them together.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONObject

/**
 * A mode to show only Text on the button.
 */
data class TextButtonMode(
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
        text = "?cameraPreviewButtonTitle",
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

    ) : PreviewButton(), Parcelable {

    /**
     * Discriminator for this PreviewButton subtype; toJson writes the same literal under "_type".
     */
    override val _type: String = "TextButtonMode"

    /**
     * An absent key falls back to the primary constructor's default. A key that is present but
     * null or of another type fails at the cast instead of falling back. For example, a map
     * holding only "title" keeps the default description and background.
     */
    constructor(source: Map<String, Any?>) : this(
        accessibilityDescription = if(source.containsKey("accessibilityDescription")) source["accessibilityDescription"] as String else "?accessibilityDescriptionCameraPreviewButton",
        title = if(source.containsKey("title")) StyledText(source["title"] as Map<String, Any?>) else StyledText(
            text = "?cameraPreviewButtonTitle",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        background = if(source.containsKey("background")) BackgroundStyle(source["background"] as Map<String, Any?>) else BackgroundStyle(
            strokeColor = GalleroColor("#00000000", false),
            fillColor = GalleroColor("#00000000", false),
            0.0,
        ),
    )

    /**
     * The nested styles go through their own clone methods instead of being shared, and the
     * immutable description string is reused.
     */
    override fun clone() = TextButtonMode(
        accessibilityDescription = accessibilityDescription,
        title = title.clone(),
        background = background.clone(),

    )


    /**
     * The "_type" entry lets a reader tell the subtype apart, and the map constructor ignores it
     * on the way back in. Nested styles receive the same config.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", "TextButtonMode")
        put("accessibilityDescription", accessibilityDescription)

        put("title", title.toJson(config))
        put("background", background.toJson(config))

    }
    /**
     * JSON constructor.
     * @param json root [JSONObject] where all parameters for current class are located.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Uses the 31-multiplier pattern: h = description hash, then 31*h + title hash, then 31*that +
     * background hash, with Int overflow wrapping. _type is not mixed in.
     */
    override fun hashCode(): Int {
        var result = accessibilityDescription.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + background.hashCode()
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * The field order must match createFromParcel: description, then title, then background.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(accessibilityDescription)



            writeParcelable(title, flags)
            writeParcelable(background, flags)

        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TextButtonMode> = object : Parcelable.Creator<TextButtonMode> {
            // Reads the fields in the order they were written. The !! assertions rely on
            // writeToParcel writing these non-null properties. Nested objects load with this
            // class's class loader.
            override fun createFromParcel(`in`: Parcel): TextButtonMode = TextButtonMode(
                accessibilityDescription = `in`.readString()!!,

                title = `in`.readParcelable<StyledText>(TextButtonMode::class.java.classLoader)!!,
                background = `in`.readParcelable<BackgroundStyle>(TextButtonMode::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<TextButtonMode?> = arrayOfNulls(size)
        }

        /**
         * Gives Java callers a static way to get an instance with every default, the same as the
         * no-argument constructor.
         */
        @JvmStatic
        inline fun default() = TextButtonMode()
    }
}
