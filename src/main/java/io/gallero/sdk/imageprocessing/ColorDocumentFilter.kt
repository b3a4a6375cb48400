package io.gallero.sdk.imageprocessing

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Filter for color document images.
 */
@Parcelize
data class ColorDocumentFilter(
    /**
     * Contrast enhancement strength, default is `0.5`.
     */
    var contrastEnhancement: Double = 0.5,

    /**
     * Color enhancement strength, default is `0.5`.
     */
    var colorEnhancement: Double = 0.5,

    /**
     * Paper whitening strength, default value is `1`.
     */
    var paperWhitening: Double = 1.0,

    /**
     * Paper whitening bias level. The default value is 0.
     */
    var paperWhiteningBias: Int = 0
): ParametricFilter(), Parcelable {

    /**
     * Returns an identifier of class, which should be `"ColorDocumentFilter"` here.
     *
     * @suppress
     */
    override val _type: String = "ColorDocumentFilter"

    /**
     * @suppress
     */
    override fun clone(): ColorDocumentFilter {
        // All four fields are copied. A new field must be added here, in the map constructor and
        // in toJson, or clones and JSON round trips lose it.
        return ColorDocumentFilter(
            contrastEnhancement = contrastEnhancement,
            colorEnhancement = colorEnhancement,
            paperWhitening = paperWhitening,
            paperWhiteningBias = paperWhiteningBias,
        )
    }

    /**
     * @suppress
     */
    constructor(source: Map<String, Any?>) : this(
        contrastEnhancement = if (source.containsKey("contrastEnhancement")) (source["contrastEnhancement"] as Number).toDouble() else 0.5,
        colorEnhancement = if (source.containsKey("colorEnhancement")) (source["colorEnhancement"] as Number).toDouble() else 0.5,
        paperWhitening = if (source.containsKey("paperWhitening")) (source["paperWhitening"] as Number).toDouble() else 1.0,
        paperWhiteningBias = if (source.containsKey("paperWhiteningBias")) (source["paperWhiteningBias"] as Number).toInt() else 0,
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
            put("_type", "ColorDocumentFilter")
            put("contrastEnhancement", contrastEnhancement)
            put("colorEnhancement", colorEnhancement)
            put("paperWhitening", paperWhitening)
            // Written as an Int. The map constructor reads any Number back with toInt, so a stored
            // 1.7 would load as 1.
            put("paperWhiteningBias", paperWhiteningBias)
        }
    }

    companion object {

        /**
         * @suppress
         */
        @JvmStatic
        fun default(): ColorDocumentFilter = ColorDocumentFilter()
    }
}
