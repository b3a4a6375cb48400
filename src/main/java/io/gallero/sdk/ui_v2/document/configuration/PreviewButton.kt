/*
 * Defines the closed set of preview-button modes and a factory that picks the concrete mode from
 * the map's _type entry. Each subclass supplies its _type tag, JSON output and a clone, and every
 * mode is Parcelable.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

sealed class PreviewButton : Parcelable {

    abstract val _type: String
    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject
    abstract fun clone(): PreviewButton

    companion object {

        @JvmStatic
        operator fun invoke(source: Map<String, Any?>) : PreviewButton {
            // Dispatch is by exact string match, so a missing _type (null) or an unknown value
            // throws IllegalArgumentException naming that value.
            return when (source["_type"]) {
                "NoButtonMode" -> NoButtonMode(source)
                "PagePreviewMode" -> PagePreviewMode(source)
                "TextButtonMode" -> TextButtonMode(source)
                "TextWithBadgeButtonMode" -> TextWithBadgeButtonMode(source)
                else -> throw IllegalArgumentException(
                        "Unknown child class name: ${source["_type"]}")
            }
        }

        @JvmStatic
        fun noButtonMode() = NoButtonMode()

        @JvmStatic
        fun pagePreviewMode() = PagePreviewMode()

        @JvmStatic
        fun textButtonMode() = TextButtonMode()

        @JvmStatic
        fun textWithBadgeButtonMode() = TextWithBadgeButtonMode()

    }

}
