/*
 * Describes a two-line MRZ finder layout by two text lines and an aspect ratio, and can be cloned
 * and converted to and from JSON. A JSONObject goes through toMap into the map constructor, which
 * fills each absent key with the same default as the primary constructor. toJson writes the same
 * keys back, led by the _type tag.
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class TwoLineMrzFinderLayoutPreset(
    var mrzTextLine1: String = "I<USASMITH<<JACK<<<<<<<<<<<<<<<<<<<<",
    var mrzTextLine2: String = "2342353464USA9602300M2904076<<<<<<<2",
    val adjustedFinderAspectRatio: Double = 5.390625,
): MrzFinderLayoutPreset(), Parcelable {
    /**
     * The tag is declared in the body, so it is neither parceled nor part of data class equality,
     * copy or toString; each instance gets it again from this initializer.
     */
    @IgnoredOnParcel
    override val _type: String = "TwoLineMRZFinderLayoutPreset"

    companion object {
        /**
         * Default MRZ finder layout preset.
         */
        @JvmStatic
        fun default(): TwoLineMrzFinderLayoutPreset = TwoLineMrzFinderLayoutPreset()
    }

    /**
     * Deserialize TwoLineMRZFinderLayoutPreset from JSONObject.
     */
    constructor(json: JSONObject) : this(json.toMap())
    /**
     * A key that is present but holds null or a value of the wrong type makes its cast throw
     * instead of falling back. The ratio accepts any Number, so an integer 5 becomes 5.0.
     */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("mrzTextLine1")) source["mrzTextLine1"] as String else "I<USASMITH<<JACK<<<<<<<<<<<<<<<<<<<<",
        if (source.containsKey("mrzTextLine2")) source["mrzTextLine2"] as String else "2342353464USA9602300M2904076<<<<<<<2",
        if (source.containsKey("adjustedFinderAspectRatio")) (source["adjustedFinderAspectRatio"] as Number).toDouble() else 5.390625
    )

    /**
     * copy with every property set to its current value returns a new instance equal to this one,
     * and the string values are shared.
     */
    override fun clone(): TwoLineMrzFinderLayoutPreset = copy(
        mrzTextLine1 = mrzTextLine1,
        mrzTextLine2 = mrzTextLine2,
        adjustedFinderAspectRatio = adjustedFinderAspectRatio
    )

    /**
     * Serialize to JSONObject.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        // The keys match the names the map constructor reads. The config argument is not
        // consulted.
        put("_type", _type); put("mrzTextLine1", mrzTextLine1); put("mrzTextLine2", mrzTextLine2); put("adjustedFinderAspectRatio", adjustedFinderAspectRatio);
    }
}
