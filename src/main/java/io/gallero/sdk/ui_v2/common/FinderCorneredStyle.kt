/*
 * Describes a finder outline by stroke color, stroke width and corner radius, and is one of the
 * two FinderStyle subclasses. It is built from defaults, from a map, or from a JSONObject that
 * toMap turns into that map. toJson writes the three fields plus the "_type" tag that
 * toFinderStyle in FinderStyle.kt matches to choose this class when reading back. Equality
 * compares the color with its own equals and the Doubles with compareTo.
 */
package io.gallero.sdk.ui_v2.common

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class FinderCorneredStyle(
    /** The color for the finder border. */
    var strokeColor: GalleroColor = GalleroColor("#FFFFFFFF", false),
    /** The thickness for the finder border. */
    var strokeWidth: Double = 3.0,
    /** The radii for the finder corners. */
    var cornerRadius: Double = 10.0,
) : FinderStyle() {

    companion object {
        @JvmStatic
        fun default(): FinderCorneredStyle = FinderCorneredStyle()
    }

    /**
     * Creates a deep clone of this object.
     */
    override fun clone(): FinderCorneredStyle = FinderCorneredStyle(
        strokeColor = GalleroColor(strokeColor.value),
        strokeWidth = strokeWidth,
        cornerRadius = cornerRadius
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinderCorneredStyle) return false

        // The Doubles below use compareTo, so NaN equals NaN while 0.0 and -0.0 differ, in step
        // with Double.hashCode.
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
    override val _type: String = "FinderCorneredStyle"


    /**
     * A present strokeColor must be a String and the numeric keys must hold a Number, or the cast
     * throws. For example, strokeWidth 2 becomes 2.0. Each absent key takes the primary
     * constructor's default, so an empty map gives an object equal to default().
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
     * Goes through toMap, so JSON input follows the map constructor's key and default rules.
     */
    constructor(json: JSONObject) : this(toMap(json))

    /**
     * Creates a JSON object for this instance.
     */
    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            // toFinderStyle switches on this tag. A map without it, or with another name, makes it
            // throw IllegalArgumentException.
            put("_type", _type)
            put("strokeColor", strokeColor.toJson())
            // JSONObject.put throws JSONException if strokeWidth or cornerRadius is NaN or
            // infinite.
            put("strokeWidth", strokeWidth)
            put("cornerRadius", cornerRadius)
        }
    }
}
