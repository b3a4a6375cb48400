package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * Contains configuration properties related to user feedback while capturing source image.
 *
 * @property cameraBlinkEnabled If set to `true` then a blink animation will be performed while taking a photo.
 * @property snapFeedbackMode Configures the way how Document Capture Screen provides the visual feedback when
 * the detected document was reliably detected.
 */
@Parcelize
data class CaptureFeedback(
    var cameraBlinkEnabled: Boolean = true,
    var snapFeedbackMode: PageSnapFeedbackMode = PageSnapFunnelAnimation()
) : Parcelable {

    /** @exclude */
    constructor(source: Map<String, Any?>) : this(
        cameraBlinkEnabled = if (source.containsKey("cameraBlinkEnabled")) source["cameraBlinkEnabled"] as Boolean else true,
        snapFeedbackMode = if (source.containsKey("snapFeedbackMode")) {
            // A key that is present but holds null or a non-map value fails this cast instead of
            // falling back to the default.
            PageSnapFeedbackMode(source = source["snapFeedbackMode"] as Map<String, Any?>)
        } else {
            // An absent key gives the same funnel animation as the primary constructor's default.
            PageSnapFunnelAnimation()
        }
    )

    /** @exclude */
    constructor(json: JSONObject) : this(json.toMap())

    /** @exclude */
    fun clone() = copy(snapFeedbackMode = snapFeedbackMode.clone())

    /** @exclude */
    @Throws(JSONException::class)
    fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default()
    ): JSONObject {
        val json = JSONObject()
        // Both keys are always written, so this output can be read back by the map constructor;
        // the nested mode is serialized with the same config.
        json.put("cameraBlinkEnabled", cameraBlinkEnabled)
        json.put("snapFeedbackMode", snapFeedbackMode.toJson(config))
        return json
    }

    /** @exclude */
    companion object {
        /**
         * @exclude
         */
        @JvmStatic
        fun default(): CaptureFeedback = CaptureFeedback()
    }

}
