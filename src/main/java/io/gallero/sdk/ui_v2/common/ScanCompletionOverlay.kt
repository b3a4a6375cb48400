package io.gallero.sdk.ui_v2.common

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * Configuration of the completion overlay of the document scanner.
 */
@Parcelize
data class ScanCompletionOverlay(
    /**
     * The message of the completion overlay.
     */
    var message: StyledText = StyledText(text = "?completionOverlaySuccessMessage",
            color = GalleroColor("?sbColorOnPrimary", false)),

    /**
     * The icon color of the completion overlay.
     */
    var iconColor: GalleroColor = GalleroColor("?sbColorOnPrimary", false),

    /**
     * The background color of the completion overlay.
     */
    var overlayBackgroundColor: GalleroColor = GalleroColor("?sbColorSurfaceHigh", false),

    /**
     * The timeout in milliseconds, indicating for how long the completion overlay is shown.
     */
    var timeout: Int = 1000
) : Parcelable {

    /**
     * Keys missing from the map fall back to the same defaults as the primary constructor. Keys
     * that are present are cast unchecked, so a wrong type or a null value throws. Colors are read
     * as plain strings, and "timeout" accepts any Number, truncated by toInt() (e.g. 1500.9
     * becomes 1500).
     */
    constructor(source: Map<String, Any?>) : this(
        if ("message" in source)
            StyledText(source["message"] as Map<String, Any?>)
        else
            StyledText(text = "?completionOverlaySuccessMessage",
                color = GalleroColor("?sbColorOnPrimary", false)),
        if ("iconColor" in source)
            GalleroColor(source["iconColor"] as String, false)
        else
            GalleroColor("?sbColorOnPrimary", false),
        if ("overlayBackgroundColor" in source)
            GalleroColor(source["overlayBackgroundColor"] as String, false)
        else
            GalleroColor("?sbColorSurfaceHigh", false),
        if ("timeout" in source)
            (source["timeout"] as Number).toInt()
        else
            1000
    )

    /**
     * The JSON is converted to a map first, so the same defaults and casts apply.
     */
    constructor(json: JSONObject) : this(toMap(json))

    companion object {
        // Lets Java call ScanCompletionOverlay.default() without going through Companion.
        @JvmStatic
        fun default() = ScanCompletionOverlay()
    }

    /**
     * Creates a copy with new color instances and a cloned message.
     */
    fun clone(): ScanCompletionOverlay = ScanCompletionOverlay(
        message.clone(),
        GalleroColor(iconColor.value),
        GalleroColor(overlayBackgroundColor.value),
        timeout
    )

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        // Only the message receives the config; the colors and timeout are written the same way
        // whatever it holds.
        put("message", message.toJson(config))
        put("iconColor", iconColor.toJson())
        put("overlayBackgroundColor", overlayBackgroundColor.toJson())
        put("timeout", timeout)
    }
}
