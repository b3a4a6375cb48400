package io.gallero.sdk.imageprocessing

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Brightness filter which uses as input the *brightness* parameter. */
@Parcelize
data class BrightnessFilter(
    /**
     * The brightness value.
     * The parameter is optional, the default value is `0.0`.
     */
    var brightness: Double = 0.0
): ParametricFilter(), Parcelable {

    /**
     * Returns an identifier of class, which should be `"BrightnessFilter"` here.
     *
     * @suppress
     */
    override val _type: String = "BrightnessFilter"

    /**
     * @suppress
     */
    override fun clone(): BrightnessFilter {
        // A new field must also be copied here, or clones silently reset it to its default.
        return BrightnessFilter(
            brightness = brightness,
        )
    }

    /**
     * @suppress
     */
    constructor(source: Map<String, Any?>) : this(
        brightness = if (source.containsKey("brightness")) (source["brightness"] as Number).toDouble() else 0.0,
    )

    /**
     * @suppress
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Converts this filter to JSON.
     *
     * @suppress
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            // This literal must stay equal to the _type property above.
            put("_type", "BrightnessFilter")
            // Always written, even at 0.0. The map constructor uses 0.0 only when the key is
            // absent, and a present non-numeric value fails its cast.
            put("brightness", brightness)
        }
    }

    companion object {

        /**
         * A filter with default parameters is returned
         *
         * @suppress
         */
        @JvmStatic
        fun default(): BrightnessFilter = BrightnessFilter()
    }
}
