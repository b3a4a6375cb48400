package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * How to signal the user that a page has been captured?
 */
sealed class PageSnapFeedbackMode : Parcelable {
    abstract fun clone(): PageSnapFeedbackMode

    @Throws(JSONException::class)
    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject
    abstract val _type: String

    companion object {
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): PageSnapFeedbackMode {
            val _type = source["_type"];
            return if (_type == "PageSnapFeedbackNone") {
                PageSnapFeedbackNone(source)
            } else if (_type == "PageSnapCheckMarkAnimation") {
                PageSnapCheckMarkAnimation(source)
            } else if (_type == "PageSnapFunnelAnimation") {
                PageSnapFunnelAnimation(source)
            } else {
                throw IllegalArgumentException("Unknown child class name: " + source["_type"])
            }
        }

        /**
         * Does nothing, see [PageSnapFeedbackNone].
         */
        @JvmStatic
        fun pageSnapFeedbackNone() = PageSnapFeedbackNone()

        /**
         * A page funnel animation, see [PageSnapFunnelAnimation].
         */
        @JvmStatic
        fun pageSnapFunnelAnimation() = PageSnapFunnelAnimation()

        /**
         * A checkmark animation on a modal background overlay, see [PageSnapCheckMarkAnimation].
         */
        @JvmStatic
        fun pageSnapCheckMarkAnimation() = PageSnapCheckMarkAnimation()
    }
}
