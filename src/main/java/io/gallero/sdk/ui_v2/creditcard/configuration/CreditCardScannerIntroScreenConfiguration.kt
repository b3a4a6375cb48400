/*
 * Holds every setting of the credit card scanner intro screen: image, colors, auto-show flag,
 * title, explanation and done button. An instance can be built from defaults, a map, a JSONObject
 * (converted to a map first) or a Parcel. It can be written back to JSON or a Parcel, and clone
 * gives a copy whose nested objects are rebuilt. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order.
 */
package io.gallero.sdk.ui_v2.creditcard.configuration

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
 * These parameter defaults are repeated in the map constructor, so default() and an empty map only
 * give equal results while both copies match.
 */
public data class CreditCardScannerIntroScreenConfiguration(
    public var image: CreditCardScannerIntroImage = CreditCardIntroOneSideImage(),
    public var backgroundColor: GalleroColor = GalleroColor("?sbColorSurface", false),
    public var dividerColor: GalleroColor = GalleroColor("?sbColorOutline", false),
    public var handlerColor: GalleroColor = GalleroColor("?sbColorOutline", false),
    public var showAutomatically: Boolean = false,
    public var title: StyledText = StyledText(text = "?introScreenTitle", color = GalleroColor("?sbColorOnSurface", false)),
    public var explanation: StyledText = StyledText(text = "?introScreenText", color = GalleroColor("?sbColorOnSurface", false)),
    public var doneButton: ButtonConfiguration =  ButtonConfiguration(
    text =  "?introScreenDoneButton",
    accessibilityDescription = "?accessibilityDescriptionIntroScreenDoneButton",
    background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("?sbColorPrimary", false), 0.0),
    foreground = ForegroundStyle(color = GalleroColor("?sbColorOnPrimary", false))
)
) : Parcelable {

    /**
     * Image, texts and button are copied through their own clone. Each color is rebuilt from its
     * value alone, so its second constructor argument takes GalleroColor's default rather than the
     * source's.
     */
    public fun clone(): CreditCardScannerIntroScreenConfiguration = CreditCardScannerIntroScreenConfiguration(
            image = image.clone(),
            backgroundColor = GalleroColor(value = backgroundColor.value),
            dividerColor = GalleroColor(value = dividerColor.value),
            handlerColor = GalleroColor(value = handlerColor.value),
            showAutomatically = showAutomatically,
            title = title.clone(),
            explanation = explanation.clone(),
            doneButton = doneButton.clone(),
    )

    /**
     * Each key uses containsKey, so only an absent key falls back to the default. A key that is
     * present but holds null or the wrong type makes its cast throw.
     */
    constructor(source: Map<String, Any?>) : this(
        image = if (source.containsKey("image")) {
            // The nested map goes through the "_type" dispatcher; an unknown tag throws
            // IllegalArgumentException.
            CreditCardScannerIntroImage(source["image"] as Map<String, Any?>)
        } else {
            CreditCardIntroOneSideImage()
        },
        backgroundColor = if (source.containsKey("backgroundColor")) {
            // A color entry must be a plain String here, not a nested map.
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
            // The value must be a real Boolean; a string such as "true" fails the cast.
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
            ButtonConfiguration(
                text =  "?introScreenDoneButton",
                accessibilityDescription = "?accessibilityDescriptionIntroScreenDoneButton",
                background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("?sbColorPrimary", false), 0.0),
                foreground = ForegroundStyle(color = GalleroColor("?sbColorOnPrimary", false))
            )
        },
    )

    /**
     * JSON input is turned into a map so it gets the same defaults and casts as map input.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * All eight keys are always written. config is passed to the nested image, texts and button,
     * while colors are written without it.
     */
    public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        val data = this
        data.put("image", image.toJson(config))
        data.put("backgroundColor", backgroundColor.toJson())
        data.put("dividerColor", dividerColor.toJson())
        data.put("handlerColor", handlerColor.toJson())
        data.put("showAutomatically", showAutomatically)
        data.put("title", title.toJson(config))
        data.put("explanation", explanation.toJson(config))
        data.put("doneButton", doneButton.toJson(config))
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format and must stay in step with createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(image, flags)
        dest.writeParcelable(backgroundColor, flags)
        dest.writeParcelable(dividerColor, flags)
        dest.writeParcelable(handlerColor, flags)
        // The Boolean is stored as an int, 1 or 0, and read back as true for any nonzero value.
        dest.writeInt(if (showAutomatically) 1 else 0)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(explanation, flags)
        dest.writeParcelable(doneButton, flags)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<CreditCardScannerIntroScreenConfiguration> = Creator()

        @JvmStatic
        public fun default(): CreditCardScannerIntroScreenConfiguration = CreditCardScannerIntroScreenConfiguration()
    }

    class Creator : Parcelable.Creator<CreditCardScannerIntroScreenConfiguration> {
        /**
         * Each nested value is read with this class's class loader. The !! throws
         * NullPointerException if the parcel holds null at that position.
         */
        override fun createFromParcel(parcel: Parcel): CreditCardScannerIntroScreenConfiguration = CreditCardScannerIntroScreenConfiguration(
            image = parcel.readParcelable(CreditCardScannerIntroScreenConfiguration::class.java.classLoader)!!,
            backgroundColor = parcel.readParcelable(CreditCardScannerIntroScreenConfiguration::class.java.classLoader)!!,
            dividerColor = parcel.readParcelable(CreditCardScannerIntroScreenConfiguration::class.java.classLoader)!!,
            handlerColor = parcel.readParcelable(CreditCardScannerIntroScreenConfiguration::class.java.classLoader)!!,
            showAutomatically = parcel.readInt() != 0,
            title = parcel.readParcelable(CreditCardScannerIntroScreenConfiguration::class.java.classLoader)!!,
            explanation = parcel.readParcelable(CreditCardScannerIntroScreenConfiguration::class.java.classLoader)!!,
        doneButton = parcel.readParcelable(CreditCardScannerIntroScreenConfiguration::class.java.classLoader)!!,
        )

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<CreditCardScannerIntroScreenConfiguration?> = arrayOfNulls(size)
    }
}
