/*
 * Describes a stroked finder outline with the same three fields and defaults as
 * FinderCorneredStyle: color #FFFFFFFF, width 3.0, radius 10.0. The two differ only in the "_type"
 * name they carry. Input arrives through defaults, the map constructor, or a JSONObject passed
 * through toMap. toJson emits the tagged form that toFinderStyle in FinderStyle.kt maps back to
 * this class.
 */
package io.gallero.sdk.ui_v2.common

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class FinderStrokedStyle(
    /** The color for the finder border. */
    var strokeColor: GalleroColor = GalleroColor("#FFFFFFFF", false),
    /** The thickness for the finder border. */
    var strokeWidth: Double = 3.0,
    /** The radii for the finder corners. */
    var cornerRadius: Double = 10.0
) : FinderStyle() {

    companion object {
        /** Creates an FinderStrokedStyle instance using standard configuration. */
        @JvmStatic
        fun default(): FinderStrokedStyle = FinderStrokedStyle()
    }

    /**
     * Creates a deep clone of this object.
     */
    override fun clone(): FinderStrokedStyle = FinderStrokedStyle(
        strokeColor = GalleroColor(strokeColor.value),
        strokeWidth = strokeWidth,
        cornerRadius = cornerRadius
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinderStrokedStyle) return false

        // Color equality is delegated to GalleroColor. The Doubles use compareTo, which treats NaN
        // as equal to itself and separates 0.0 from -0.0, matching the Double.hashCode terms in
        // hashCode.
        if (strokeColor != other.strokeColor) return false
        if (strokeWidth.compareTo(other.strokeWidth) != 0) return false
        if (cornerRadius.compareTo(other.cornerRadius) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = strokeColor.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + cornerRadius.hashCode()
        return result
    }


    /**
     * Type name written to JSON under "_type".
     */
    @IgnoredOnParcel
    override val _type: String = "FinderStrokedStyle"

    /**
     * A missing key keeps the default, while a present one must have the right type. strokeColor
     * must be a String, and strokeWidth and cornerRadius must be Numbers, so a value of 5 becomes
     * 5.0. A null value or any other type makes the cast throw.
     */
    constructor(source: Map<String, Any?>) :
            this(
                strokeColor =
                if (!source.containsKey("strokeColor")) GalleroColor("#FFFFFFFF", false) else GalleroColor(source["strokeColor"] as String, false),
                strokeWidth =
                if (!source.containsKey("strokeWidth")) 3.0 else ((source["strokeWidth"] as Number).toDouble()),
                cornerRadius =
                if (!source.containsKey("cornerRadius")) 10.0 else ((source["cornerRadius"] as Number).toDouble())
            )

    /**
     * The JSONObject is first turned into a map by toMap, then read under the map constructor's
     * rules.
     */
    constructor(json: JSONObject) : this(toMap(json))

    /**
     * Creates a JSON object for this instance.
     */
    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            // The "FinderStrokedStyle" tag is what lets toFinderStyle pick this subclass. Without
            // it, reading back throws IllegalArgumentException.
            put("_type", _type)
            put("strokeColor", strokeColor.toJson())
            // JSONObject.put rejects NaN and infinite doubles with JSONException, so both numeric
            // fields must be finite here.
            put("strokeWidth", strokeWidth)
            put("cornerRadius", cornerRadius)
        }
    }
}
