/*
 * Sealed root of the text-pattern intro image options; it is parcelable and JSON-serializable, and
 * each subclass reports a _type tag. The companion's invoke turns a map back into the matching
 * subclass by that tag, for example a map built from a subclass's toJson output. Its named
 * factories build each variant directly, and only the custom image variant needs an argument, a
 * URI string.
 */
package io.gallero.sdk.ui_v2.textpattern.configuration

import android.os.Parcelable

import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONException
import org.json.JSONObject

sealed class TextPatternScannerIntroImage : Parcelable {
    public abstract val _type: String

    @Throws(JSONException::class)
    public abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject

    public abstract fun clone(): TextPatternScannerIntroImage

    public companion object {
        @JvmStatic
        public operator fun invoke(source: Map<String, Any?>): TextPatternScannerIntroImage {
            // Dispatches on the exact string stored under "_type". A missing key gives null and,
            // like any unrecognized value, falls to the else branch, which throws
            // IllegalArgumentException with that value, e.g. "Unknown child class name: null".
            return when (source["_type"]) {
                "TextPatternIntroGeneralField" -> TextPatternIntroGeneralField(source)
                "TextPatternIntroAlphabeticField" -> TextPatternIntroAlphabeticField(source)
                "TextPatternIntroMeterDevice" -> TextPatternIntroMeterDevice(source)
                "TextPatternIntroShippingContainer" -> TextPatternIntroShippingContainer(source)
                "TextPatternIntroNoImage" -> TextPatternIntroNoImage(source)
                "TextPatternIntroCustomImage" -> TextPatternIntroCustomImage(source)
                else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
            }
        }

        @JvmStatic
        public fun textPatternIntroGeneralField(): TextPatternIntroGeneralField {
            return TextPatternIntroGeneralField()
        }

        @JvmStatic
        public fun textPatternIntroAlphabeticField(): TextPatternIntroAlphabeticField {
            return TextPatternIntroAlphabeticField()
        }

        @JvmStatic
        public fun textPatternIntroMeterDevice(): TextPatternIntroMeterDevice {
            return TextPatternIntroMeterDevice()
        }

        @JvmStatic
        public fun textPatternIntroShippingContainer(): TextPatternIntroShippingContainer {
            return TextPatternIntroShippingContainer()
        }

        @JvmStatic
        public fun textPatternIntroNoImage(): TextPatternIntroNoImage {
            return TextPatternIntroNoImage()
        }

        @JvmStatic
        public fun textPatternIntroCustomImage(uri: String): TextPatternIntroCustomImage {
            return TextPatternIntroCustomImage(uri)
        }
    }
}
