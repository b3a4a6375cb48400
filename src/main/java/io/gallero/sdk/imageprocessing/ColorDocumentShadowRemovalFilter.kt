/*
 * Holds four tuning values for a shadow-removal filter on color documents and moves them between a
 * key-value map or JSON object, a JSON object built by toJson, and an Android Parcel. The map
 * constructor falls back to 0.5 for each absent key, so a partial map still yields a full filter.
 * toJson adds a `_type` tag so that a reader can tell filter kinds apart. Parcel writing and the
 * Creator must use the same field order, because a Parcel stores no field names.
 */
package io.gallero.sdk.imageprocessing

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

/**
 * Filter that removes shadows from color document images.
 *
 * @param contrastEnhancement The contrast enhancement value. Default: `0.5`.
 * @param colorEnhancement The color enhancement value. Default: `0.5`.
 * @param paperSaturation The paper saturation value. Default: `0.5`.
 * @param paperLightness The paper lightness value. Default: `0.5`.
 */
data class ColorDocumentShadowRemovalFilter(
    var contrastEnhancement: Double = 0.5,
    var colorEnhancement: Double = 0.5,
    var paperSaturation: Double = 0.5,
    var paperLightness: Double = 0.5
) : ParametricFilter(), Parcelable {

    /**
     * Only a missing key gets 0.5; a key that is present but holds null or a non-number throws on
     * the Number cast. An Int such as 1 is widened to 1.0.
     */
    constructor(source: Map<String, Any?>) : this(
        contrastEnhancement = if (source.containsKey("contrastEnhancement")) (source["contrastEnhancement"] as Number).toDouble() else 0.5,
        colorEnhancement = if (source.containsKey("colorEnhancement")) (source["colorEnhancement"] as Number).toDouble() else 0.5,
        paperSaturation = if (source.containsKey("paperSaturation")) (source["paperSaturation"] as Number).toDouble() else 0.5,
        paperLightness = if (source.containsKey("paperLightness")) (source["paperLightness"] as Number).toDouble() else 0.5
    )

    constructor(json: JSONObject) : this(json.toMap())

    override val _type: String = "ColorDocumentShadowRemovalFilter"

    fun cloneFilter(): ColorDocumentShadowRemovalFilter = copy()

    override fun clone(): ParametricFilter = cloneFilter()

    /**
     * config is not read here; the output always has the same five keys, and the map constructor
     * ignores `_type` and reads the other four back into an equal filter.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val _json = JSONObject()
        _json.put("_type", "ColorDocumentShadowRemovalFilter")
        _json.put("contrastEnhancement", this.contrastEnhancement)
        _json.put("colorEnhancement", this.colorEnhancement)
        _json.put("paperSaturation", this.paperSaturation)
        _json.put("paperLightness", this.paperLightness)
        return _json
    }

    override fun describeContents(): Int = 0

    /**
     * This order (contrastEnhancement, colorEnhancement, paperSaturation, paperLightness) fixes
     * the order in which createFromParcel must read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.contrastEnhancement)
        dest.writeDouble(this.colorEnhancement)
        dest.writeDouble(this.paperSaturation)
        dest.writeDouble(this.paperLightness)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorDocumentShadowRemovalFilter> = Creator()

        @JvmStatic
        fun default() : ColorDocumentShadowRemovalFilter = ColorDocumentShadowRemovalFilter()
    }

    class Creator : Parcelable.Creator<ColorDocumentShadowRemovalFilter> {
        /**
         * The arguments are positional, so each readDouble fills the parameter in the matching
         * position; reordering the writes without reordering these reads would silently swap
         * values.
         */
        override fun createFromParcel(source: Parcel): ColorDocumentShadowRemovalFilter = ColorDocumentShadowRemovalFilter(
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble()
        )

        override fun newArray(size: Int): Array<ColorDocumentShadowRemovalFilter?> = arrayOfNulls(size)
    }
}
