/*
 * Sealed base for the three intro image variants. Its invoke operator rebuilds the right subclass
 * from a map by reading _type, and the factory methods create each variant directly. Every
 * subclass must supply its tag, a clone and a JSON form that includes that tag.
 */
package io.gallero.sdk.ui_v2.vin.configuration

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

sealed class VinScannerIntroImage : Parcelable {

    /**
     * Each subclass sets this to the same string that it writes under "_type" in toJson.
     */
    abstract val _type: String

    /**
     * Returns a deep clone of this object.
     * @returns a deep clone of this object.
     */
    abstract fun clone(): VinScannerIntroImage

    /**
     * The default config applies when callers pass none, including from invoke-created objects.
     */
    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject

    companion object {
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): VinScannerIntroImage {
            // A missing or unrecognized _type throws IllegalArgumentException, so a map with no
            // _type entry produces the message "Unknown child class name: null".
            return when (source["_type"]) {
                "VINIntroDefaultImage" -> VinIntroDefaultImage(source)
                "VINIntroNoImage" -> VinIntroNoImage(source)
                "VINIntroCustomImage" -> VinIntroCustomImage(source)
                else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
            }
        }

        /**
         * Each factory returns a new instance and never a cached one.
         */
        @JvmStatic
        fun vinIntroDefaultImage(): VinIntroDefaultImage {
            return VinIntroDefaultImage()
        }

        @JvmStatic
        fun vinIntroCustomImage(uri: String): VinIntroCustomImage {
            return VinIntroCustomImage(uri)
        }

        @JvmStatic
        fun vinIntroNoImage(): VinIntroNoImage {
            return VinIntroNoImage()
        }
    }
}
