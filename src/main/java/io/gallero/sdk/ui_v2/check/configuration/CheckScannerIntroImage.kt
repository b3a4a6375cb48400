/*
 * Models the intro image choice for a check scanner as a sealed family whose subtypes each supply
 * clone, a _type name and toJson. The companion rebuilds a subtype from a map by its _type entry
 * and offers one factory per subtype.
 */
package io.gallero.sdk.ui_v2.check.configuration

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

sealed class CheckScannerIntroImage : Parcelable {

    companion object {
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): CheckScannerIntroImage {
            // Dispatches on the exact _type text, so a missing or unrecognised value throws
            // IllegalArgumentException.
            return when (source["_type"]) {
                "CheckIntroDefaultImage" -> CheckIntroDefaultImage(source)
                "CheckNoImage" -> CheckNoImage(source)
                "CheckIntroCustomImage" -> CheckIntroCustomImage(source)

                else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
            }
        }

        @JvmStatic
        fun checkIntroDefaultImage() = CheckIntroDefaultImage()

        @JvmStatic
        fun checkNoImage() = CheckNoImage()

        @JvmStatic
        fun checkIntroCustomImage(uri: String) = CheckIntroCustomImage(uri = uri)
    }

    abstract fun clone(): CheckScannerIntroImage

    abstract val _type: String

    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject
}
