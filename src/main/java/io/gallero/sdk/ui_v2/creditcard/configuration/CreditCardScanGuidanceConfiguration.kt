package io.gallero.sdk.ui_v2.creditcard.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A Parcelable class that parametrizes the guidance message on Credit Card Scanning Screen.
 * */
@Parcelize
data class CreditCardScanGuidanceConfiguration constructor(

    /**
     * Visibility of Text Guidance
     * */
    var visibility: Boolean = true,
    /**
     * Specifies the [StyledText] to display the Title of the message related to different states.
     * */
    var title: StyledText = StyledText(
        text = "?creditCardUserGuidanceNoCardFound",
        color = GalleroColor("?sbColorOnPrimary", false)
    ),
    /**
     * Specifies the [BackgroundStyle] to display the Text Guidance message on the UI Screen.
     * */
    var background: BackgroundStyle = BackgroundStyle(
        GalleroColor("#00000000", false),
        GalleroColor("?sbColorSurfaceLow", false)
    ),
    /**
     * There must be a equivalent for each state to set the title. It can be empty or a localization key, which will be localized.
     * @see CreditCardScannerGuidanceStates class
     *
     * */
    var statesTitles: CreditCardScannerGuidanceStates = CreditCardScannerGuidanceStates()

) : Parcelable {

    /**
     * Create [CreditCardScanGuidanceConfiguration] instance from a given Map
     * */
    constructor(source: Map<String, Any?>) : this(
        visibility = if (source.containsKey("visibility"))
            source["visibility"] as Boolean else true,
        title = if (source.containsKey("title"))
            StyledText(source["title"] as Map<String, Any?>)
        else StyledText(
            text = "?creditCardUserGuidanceNoCardFound",
            color = GalleroColor("?sbColorOnPrimary", false)
        ),
        background = if (source.containsKey("background"))
            BackgroundStyle(source["background"] as Map<String, Any?>)
        else BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("?sbColorSurfaceLow", false)
        ),
        statesTitles = if (source.containsKey("statesTitles"))
            CreditCardScannerGuidanceStates(source["statesTitles"] as Map<String, Any?>)
        else CreditCardScannerGuidanceStates()

    )

    /**
     * Create [CreditCardScanGuidanceConfiguration] instance from a given Json
     * */
    constructor(json: JSONObject) : this(toMap(json))

    /**
     * Keys match the ones read by the Map constructor, so this output can be passed back to the
     * JSONObject constructor; rename a key on both sides together. The same config is handed to
     * each nested toJson.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("visibility", visibility)
        put("title", title.toJson(config))
        put("background", background.toJson(config))
        put("statesTitles", statesTitles.toJson(config))
    }

    /**
     * A plain copy() is shallow and would leave the clone sharing title, background and
     * statesTitles with this instance. Cloning each one means edits made through the clone's
     * nested objects do not reach the original.
     */
    fun clone(): CreditCardScanGuidanceConfiguration = copy(
        title = title.clone(),
        background = background.clone(),
        statesTitles = statesTitles.clone()
    )

    companion object {

        // @JvmStatic lets Java callers write CreditCardScanGuidanceConfiguration.default() without
        // going through Companion. The result holds the constructor defaults.
        @JvmStatic
        fun default() = CreditCardScanGuidanceConfiguration()
    }
}
