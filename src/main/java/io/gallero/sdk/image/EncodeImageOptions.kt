/*
 * Holds the quality, optimize flag and output format used to encode an image, and converts them to
 * and from JSON-style maps. The map constructor reads the same keys that toJson writes, and
 * @Parcelize lets instances pass between Android components. The format travels as its enum name
 * string.
 */
package io.gallero.sdk.image

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Parameters for encoding an image.
 *
 * Parameters
 * @property quality Compression quality.
 * @property optimize Whether the encoding should be optimized.
 * @property format Output format.
 */
@Parcelize
data class EncodeImageOptions(
            var quality: Int = -1,
            var optimize: Boolean = false,
            var format: EncodingFormat = EncodingFormat.JPEG): Parcelable{
    /**
     * Each key is optional, and a missing one falls back to -1, false or JPEG, the primary
     * constructor defaults. A present null or wrong-typed value throws on the cast, and an unknown
     * format name makes valueOf throw IllegalArgumentException.
     */
    constructor(
        source: Map<String, Any>
    ) : this(
       quality = if (source.containsKey("quality")) (source["quality"] as Number).toInt() else -1,       optimize = if (source.containsKey("optimize")) source["optimize"] as Boolean else false,       format = if (source.containsKey("format")) EncodingFormat.fromJson(source["format"] as String) else EncodingFormat.JPEG    )

    constructor(json: JSONObject) : this(json.toMap() as Map<String, Any>) {}


    /**
     * Writes all three keys every time, including the -1 quality default, for example
     * {"quality":-1,"optimize":false,"format":"JPEG"}.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("quality", this@EncodeImageOptions.quality)
        json.put("optimize", this@EncodeImageOptions.optimize)
        json.put("format", this@EncodeImageOptions.format.toJson())
        return json
    }

    fun clone(): EncodeImageOptions {
        return EncodeImageOptions(
            quality = this@EncodeImageOptions.quality,
            optimize = this@EncodeImageOptions.optimize,
            format = this@EncodeImageOptions.format
        )
    }

    companion object {
        /**
         * Each call returns a new instance, so callers can change its var fields without affecting
         * others.
         */
        @JvmStatic
        fun default(): EncodeImageOptions {
            return EncodeImageOptions()
        }
    }
}
