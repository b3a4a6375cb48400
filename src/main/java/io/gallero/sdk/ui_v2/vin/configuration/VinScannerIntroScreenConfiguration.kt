/*
 * Holds the look and start-up behaviour of the VIN scanner's intro screen and converts it between
 * a map or JSONObject, JSON output via toJson, and an Android Parcel. Every property has a
 * default, and the map constructor falls back to that same default key by key, so a partial map
 * gives a partly customised screen. Nested values are built, cloned and serialised by their own
 * types, so this class only routes each key to the right type. Parcel writing and reading depend
 * on one shared field order.
 */
package io.gallero.sdk.ui_v2.vin.configuration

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

/**
 * Intro Screen Configuration for the Vin Scanner UI
 *
 * @property image Image configuration of the intro screen.
 * @property backgroundColor Configures the background color of the intro screen.
 * @property handlerColor Configures the color of the top "handler"-line
 * @property dividerColor Configures the color of the "divider"-line (between title and explanation text)
 * @property showAutomatically Determines whether to display the intro screen automatically when the user comes to the Vin Scanner.
 * @property title The title that is displayed in the intro screen.
 * @property explanation The explanation text that is displayed in the intro screen.
 * @property doneButton Configuration of the button on the intro screen for navigating to the Vin Scanner
 */
data class VinScannerIntroScreenConfiguration(
    var image: VinScannerIntroImage = VinIntroDefaultImage(),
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
    var doneButton: ButtonConfiguration = ButtonConfiguration(
        text = "?introScreenDoneButton",
        accessibilityDescription = "?accessibilityDescriptionIntroScreenDoneButton",
        background = BackgroundStyle(
            strokeColor = GalleroColor("#00000000", false),
            fillColor = GalleroColor("?sbColorPrimary", false),
            strokeWidth = 0.0,
        ),
        foreground = ForegroundStyle(color = GalleroColor("?sbColorOnPrimary", false)),
    ),
) : Parcelable {

    /**
     * Each key is applied only when present, and a missing key gets the same default as the
     * primary constructor, so a changed default has to be edited in both places. A key that is
     * present but maps to null or to a value of another type makes its cast throw; for example,
     * showAutomatically mapped to "yes" fails the Boolean cast.
     */
    @Suppress("unchecked_cast")
    constructor(source: Map<String, Any?>) : this(
        image = if (source.containsKey("image")) VinScannerIntroImage(source = (source["image"] as Map<String, Any?>)) else VinIntroDefaultImage(),
        backgroundColor = if (source.containsKey("backgroundColor")) GalleroColor(source["backgroundColor"] as String, false) else GalleroColor("?sbColorSurface", false),
        dividerColor = if (source.containsKey("dividerColor")) GalleroColor(source["dividerColor"] as String, false) else GalleroColor("?sbColorOutline", false),
        handlerColor = if (source.containsKey("handlerColor")) GalleroColor(source["handlerColor"] as String, false) else GalleroColor("?sbColorOutline", false),
        showAutomatically = if (source.containsKey("showAutomatically")) source["showAutomatically"] as Boolean else false,
        title = if (source.containsKey("title")) StyledText(source["title"] as Map<String, Any?>) else StyledText(
            text = "?introScreenTitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        explanation = if (source.containsKey("explanation")) StyledText(source["explanation"] as Map<String, Any?>) else StyledText(
            text = "?introScreenText",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        doneButton = if (source.containsKey("doneButton")) ButtonConfiguration(source["doneButton"] as Map<String, Any?>) else ButtonConfiguration(
            text = "?introScreenDoneButton",
            accessibilityDescription = "?accessibilityDescriptionIntroScreenDoneButton",
            background = BackgroundStyle(
                strokeColor = GalleroColor("#00000000", false),
                fillColor = GalleroColor("?sbColorPrimary", false),
                strokeWidth = 0.0,
            ),
            foreground = ForegroundStyle(color = GalleroColor("?sbColorOnPrimary", false)),
        ),
    )

    /**
     * Turns the JSON object into a map and then follows the map rules above, so the keys that
     * toJson writes are the ones read back here.
     */
    constructor(json: JSONObject) : this(source = json.toMap())

    /**
     * Colors are rebuilt as new GalleroColor objects from each stored value, and the image, texts
     * and button come from their own clone methods, so the copy does not share these color
     * instances with the original.
     */
    fun clone(): VinScannerIntroScreenConfiguration {
        return VinScannerIntroScreenConfiguration(
            image = image.clone(),
            backgroundColor = GalleroColor(backgroundColor.value),
            dividerColor = GalleroColor(dividerColor.value),
            handlerColor = GalleroColor(handlerColor.value),
            showAutomatically = showAutomatically,
            title = title.clone(),
            explanation = explanation.clone(),
            doneButton = doneButton.clone(),
        )
    }

    /**
     * The config is passed only to the nested image, texts and button, because the colors
     * serialise without it.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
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
     * No special content flags are reported for this object.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel field for field. Swapping two
     * color writes, for instance, would hand the divider color to the handler color on the
     * receiving side. writeParcelable records the concrete class, so a VinIntroDefaultImage comes
     * back as that subclass.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(image, flags)
        dest.writeParcelable(backgroundColor, flags)
        dest.writeParcelable(dividerColor, flags)
        dest.writeParcelable(handlerColor, flags)
        // The flag is stored as 1 or 0 and read back as nonzero, so true survives the round trip
        // as 1.
        dest.writeInt(if (showAutomatically) 1 else 0)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(explanation, flags)
        dest.writeParcelable(doneButton, flags)
    }

    companion object {

        /**
         * Exposed as a static method for Java callers and gives the same values as the no-argument
         * constructor.
         */
        @JvmStatic
        fun default() = VinScannerIntroScreenConfiguration()

        @JvmField
        val CREATOR: Parcelable.Creator<VinScannerIntroScreenConfiguration> = object : Parcelable.Creator<VinScannerIntroScreenConfiguration> {

            override fun createFromParcel(parcel: Parcel): VinScannerIntroScreenConfiguration {
                // Reads in the same order writeToParcel wrote. This class's class loader lets the
                // nested types be found, and each !! throws if a null parcelable is read.
                return VinScannerIntroScreenConfiguration(
                    image = parcel.readParcelable(VinScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    backgroundColor = parcel.readParcelable(VinScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    dividerColor = parcel.readParcelable(VinScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    handlerColor = parcel.readParcelable(VinScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    showAutomatically = parcel.readInt() != 0,
                    title = parcel.readParcelable(VinScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    explanation = parcel.readParcelable(VinScannerIntroScreenConfiguration::class.java.classLoader)!!,
                    doneButton = parcel.readParcelable(VinScannerIntroScreenConfiguration::class.java.classLoader)!!,
                )
            }

            // Used when arrays of this type are unparcelled, and every slot starts as null.
            override fun newArray(size: Int): Array<VinScannerIntroScreenConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
