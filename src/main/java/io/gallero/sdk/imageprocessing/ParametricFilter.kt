/*
 * Defines the sealed base for parametric filters, each of which is Parcelable and Serializable,
 * reports a _type tag, copies itself and writes JSON. The companion offers one
 * default-constructing helper per subtype. Its invoke operator reads the "_type" key of a map and
 * hands the whole map to the matching subclass's map constructor. A map built from toJson output
 * therefore turns back into the same kind of filter.
 */
package io.gallero.sdk.imageprocessing

import android.os.Parcelable
import java.io.Serializable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/** Base class for parametric gallero filters. */
sealed class ParametricFilter : Parcelable, Serializable {

    // common interface methods

    abstract val _type: String
    abstract fun clone(): ParametricFilter
    /**
     * Uses ToJsonConfiguration.default() when the caller passes no configuration; the
     * GrayscaleFilter and LegacyFilter overrides ignore config.
     */
    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject


    /**
     * In invoke, a map with no "_type" key, or with a value that matches none of the listed names,
     * reaches the else branch and throws.
     */
    companion object {
        // helpers
        @JvmStatic fun legacyFilter() = LegacyFilter()
        @JvmStatic fun whiteBlackPointFilter() = WhiteBlackPointFilter()
        @JvmStatic fun grayscaleFilter() = GrayscaleFilter()
        @JvmStatic fun customBinarizationFilter() = CustomBinarizationFilter()
        @JvmStatic fun galleroBinarizationFilter() = GalleroBinarizationFilter()
        @JvmStatic fun brightnessFilter() = BrightnessFilter()
        @JvmStatic fun contrastFilter() = ContrastFilter()
        @JvmStatic fun colorDocumentFilter() = ColorDocumentFilter()
        @JvmStatic fun colorDocumentShadowRemovalFilter() = ColorDocumentShadowRemovalFilter()

        /** Create instance of [ParametricFilter] based on supplied json [source] structure.
         *  @throws IllegalArgumentException in case `_type` key in json is undefined. */
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): ParametricFilter = when (source["_type"]) {
            "LegacyFilter" -> LegacyFilter(source)
            "WhiteBlackPointFilter" -> WhiteBlackPointFilter(source)
            "GrayscaleFilter" -> GrayscaleFilter(source)
            "CustomBinarizationFilter" -> CustomBinarizationFilter(source)
            "GalleroBinarizationFilter" -> GalleroBinarizationFilter(source)
            "BrightnessFilter" -> BrightnessFilter(source)
            "ContrastFilter" -> ContrastFilter(source)
            "ColorDocumentFilter" -> ColorDocumentFilter(source)
            "ColorDocumentShadowRemovalFilter" -> ColorDocumentShadowRemovalFilter(source)
            else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
        }
    }
}
