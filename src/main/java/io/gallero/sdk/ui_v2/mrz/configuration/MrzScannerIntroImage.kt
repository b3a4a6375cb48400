/*
 * Sealed base for the MRZ scanner intro image choices: default image, no image or a custom uri.
 * Callers build variants through the companion factories or rebuild one from a map, where the
 * _type entry selects the subclass and is the same tag each subclass writes in toJson.
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
public sealed class MrzScannerIntroImage : Parcelable {

    public abstract fun clone(): MrzScannerIntroImage
    abstract val _type: String
    @Throws(JSONException::class)
    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject

    public companion object {

        @JvmStatic
        public fun mrzIntroCustomImage(uri: String): MrzIntroCustomImage {
            return MrzIntroCustomImage(uri)
        }

        @JvmStatic
        public fun mrzIntroDefaultImage(): MrzIntroDefaultImage {
            return MrzIntroDefaultImage.default()
        }

        @JvmStatic
        public fun mrzIntroNoImage(): MrzIntroNoImage {
            return MrzIntroNoImage.default()
        }

    /**
     * A missing or unrecognised _type throws IllegalArgumentException; a map tagged
     * MrzIntroCustomImage still needs a String uri entry.
     */
    @JvmStatic
    operator fun invoke(source: Map<String, Any?>): MrzScannerIntroImage =
        when (source["_type"]) {
            "MrzIntroDefaultImage" -> MrzIntroDefaultImage(source)
            "MrzIntroNoImage" -> MrzIntroNoImage(source)
            "MrzIntroCustomImage" -> MrzIntroCustomImage(source)
            else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
        }
    }
}
