package io.gallero.sdk.ui_v2.check.configuration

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
 * Configuration of the check scanner's intro screen.
 */
data class CheckScannerIntroScreenConfiguration(

    /**
     * Configuration of the image displayed on the intro screen.
     */
    var image: CheckScannerIntroImage = CheckIntroDefaultImage(),

    /**
     * The background color of the intro screen.
     *
     * Default value: **`?sbColorSurface`**
     */
    var backgroundColor: GalleroColor = GalleroColor("?sbColorSurface", false),

    /**
     * The color of the divider.
     *
     * Default value: **`?sbColorOutline`**
     */
    var dividerColor: GalleroColor = GalleroColor("?sbColorOutline", false),

    /**
     * The color of the handler.
     *
     * Default value: **`?sbColorOutline`**
     */
    var handlerColor: GalleroColor = GalleroColor("?sbColorOutline", false),

    /**
     * Whether the intro screen is shown automatically.
     *
     * By default, the property value is set to `false`.
     */
    var showAutomatically: Boolean = false,

    /**
     * The title of the intro screen.
     *
     * Default value: **`StyledText("?introScreenTitle", color: "?sbColorOnSurface")`**
     */
    var title: StyledText =
        StyledText(
            text = "?introScreenTitle",
            color = GalleroColor("?sbColorOnSurface", false),
        ),

    /**
     * The text explaining the scan process.
     *
     * Default value: **`StyledText("?introScreenText", color: "?sbColorOnSurface")`**
     */
    var explanation: StyledText =
        StyledText(
            text = "?introScreenText",
            color = GalleroColor("?sbColorOnSurface", false),
        ),

    /**
     * The done button of the intro screen.
     */
    var doneButton: ButtonConfiguration =
        ButtonConfiguration(
            text = "?introScreenDoneButton",
            accessibilityDescription = "?accessibilityDescriptionIntroScreenDoneButton",
            background =
                BackgroundStyle(
                    strokeColor = GalleroColor("#00000000", false),
                    fillColor = GalleroColor("?sbColorPrimary", false),
                    strokeWidth = 0.0,
                ),
            foreground =
                ForegroundStyle(
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
        ),
) : Parcelable {
    companion object {
        /**
         * Create configuration object.
         * @return A CheckScannerIntroScreenConfiguration object with default configuration properties.
         */
        @JvmStatic
        fun default() = CheckScannerIntroScreenConfiguration()

        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckScannerIntroScreenConfiguration> {
            // Fields are read in exactly the order writeToParcel writes them; reordering, adding
            // or removing a field on one side without the other shifts every later read. Each
            // nested value must be non-null on read, or the `!!` throws NullPointerException.
            override fun createFromParcel(parcel: Parcel) =
                CheckScannerIntroScreenConfiguration(
                    image = parcel.readParcelable(CheckScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    backgroundColor = parcel.readParcelable(CheckScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    dividerColor = parcel.readParcelable(CheckScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    handlerColor = parcel.readParcelable(CheckScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    showAutomatically = parcel.readInt() != 0,
                    title = parcel.readParcelable(CheckScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    explanation = parcel.readParcelable(CheckScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    doneButton = parcel.readParcelable(CheckScannerIntroScreenConfiguration::class.java.classLoader)!!,
                )

            // Slots start as null and are filled by the Parcel machinery.
            override fun newArray(size: Int) = arrayOfNulls<CheckScannerIntroScreenConfiguration?>(size)
        }
    }

    /**
     * Create configuration object based on a given json.
     *
     * @param json The json by which the configuration is created.
     */
    constructor(json: JSONObject) : this(source = json.toMap())

    /**
     * Create configuration object based on a Map
     *
     * @param source The source by which the configuration is created.
     */
    constructor(source: Map<String, Any?>) : this(
        image =
            if (source.containsKey("image")) {
                // A key that is present is cast without checks. A value of the wrong type, or an
                // explicit null, throws instead of falling back to the default.
                CheckScannerIntroImage(source["image"] as Map<String, Any>)
            } else {
                // Each fallback in this constructor repeats the primary constructor's default, so
                // a change to one default must be made in both places.
                CheckIntroDefaultImage()
            },
        backgroundColor =
            if (source.containsKey("backgroundColor")) {
                GalleroColor(source["backgroundColor"] as String, false)
            } else {
                GalleroColor("?sbColorSurface", false)
            },
        dividerColor =
            if (source.containsKey("dividerColor")) {
                GalleroColor(source["dividerColor"] as String, false)
            } else {
                GalleroColor("?sbColorOutline", false)
            },
        handlerColor =
            if (source.containsKey("handlerColor")) {
                GalleroColor(source["handlerColor"] as String, false)
            } else {
                GalleroColor("?sbColorOutline", false)
            },
        showAutomatically = if (source.containsKey("showAutomatically")) source["showAutomatically"] as Boolean else false,
        title =
            if (source.containsKey("title")) {
                StyledText(source["title"] as Map<String, Any>)
            } else {
                StyledText(
                    text = "?introScreenTitle",
                    color = GalleroColor("?sbColorOnSurface", false),
                )
            },
        explanation =
            if (source.containsKey("explanation")) {
                StyledText(source["explanation"] as Map<String, Any>)
            } else {
                StyledText(
                    text = "?introScreenText",
                    color = GalleroColor("?sbColorOnSurface", false),
                )
            },
        doneButton =
            if (source.containsKey("doneButton")) {
                // Only a missing key selects the default button. A partial map is passed whole to
                // ButtonConfiguration, which decides defaults for its own missing fields.
                ButtonConfiguration(source["doneButton"] as Map<String, Any>)
            } else {
                ButtonConfiguration(
                    text = "?introScreenDoneButton",
                    accessibilityDescription = "?accessibilityDescriptionIntroScreenDoneButton",
                    background =
                        BackgroundStyle(
                            strokeColor = GalleroColor("#00000000", false),
                            fillColor = GalleroColor("?sbColorPrimary", false),
                            strokeWidth = 0.0,
                        ),
                    foreground =
                        ForegroundStyle(
                            color = GalleroColor("?sbColorOnPrimary", false),
                        ),
                )
            },
    )

    /**
     * Creates a deep copy of this configuration
     *
     * @return A new CheckScannerIntroScreenConfiguration with the same values as this object.
     */
    public fun clone(): CheckScannerIntroScreenConfiguration =
        CheckScannerIntroScreenConfiguration(
            image = image.clone(),
            backgroundColor = GalleroColor(backgroundColor.value),
            dividerColor = GalleroColor(dividerColor.value),
            handlerColor = GalleroColor(handlerColor.value),
            showAutomatically = showAutomatically,
            title = title.clone(),
            explanation = explanation.clone(),
            doneButton = doneButton.clone(),
        )

    /**
     * Converts the CheckScannerIntroScreenConfiguration object into json representation.
     *
     * @param config An optional Configuration object to configure the json output generation.
     * @return a JSONObject that represents this configuration object.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            // Keys match those read by the Map constructor. Nested values get the same config,
            // while colors are serialized without it.
            put("image", image.toJson(config))
            put("backgroundColor", backgroundColor.toJson())
            put("dividerColor", dividerColor.toJson())
            put("handlerColor", handlerColor.toJson())
            put("showAutomatically", showAutomatically)
            put("title", title.toJson(config))
            put("explanation", explanation.toJson(config))
            put("doneButton", doneButton.toJson(config))
        }

    /**
     * 0 means no file descriptors are included in the parcelled data.
     */
    override fun describeContents() = 0

    /**
     * The write order here must stay identical to the read order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeParcelable(image, flags)
        dest.writeParcelable(backgroundColor, flags)
        dest.writeParcelable(dividerColor, flags)
        dest.writeParcelable(handlerColor, flags)
        // Parcel has no direct boolean write here, so the flag travels as an Int: 1 for true, 0
        // for false. The reader treats any non-zero value as true.
        dest.writeInt(if (showAutomatically) 1 else 0)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(explanation, flags)
        dest.writeParcelable(doneButton, flags)
    }
}
