/*
 * Holds the stroke color, fill color, stroke width and corner radius used to draw a polygonal
 * shape, and converts that style to and from a string-keyed map, a JSONObject and an Android
 * Parcel. Map and JSON input fall back key by key to the same defaults as the primary constructor,
 * so a partial object still yields a complete style. Parcel writing and reading must keep the same
 * field order, and equals and hashCode cover the same four fields.
 */
package io.gallero.sdk.ui_v2.common

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Polygon style defining the visual appearance of a _Polygonal_ shape.
 */
data class PolygonStyle(
    /**
     * The color of the polygon border strokes.
     */
    var strokeColor: GalleroColor = GalleroColor("#FFFFFFFF", false),
    /**
     * The filling color of the polygon, the alpha component of this color
     * defines the transparency.
     */
    var fillColor: GalleroColor = GalleroColor("#FFFFFF30", false),
    /**
     * The border width of the polygon.
     */
    var strokeWidth: Double = 2.0,
    /**
     * The radius of the polygon corners.
     */
    var cornerRadius: Double = 0.0
) :
    Parcelable {
    companion object {
        /**
         * JvmStatic exposes default() as a static method for Java callers; each call returns a
         * fresh instance with all defaults rather than a shared one.
         */
        @JvmStatic
        fun default(): PolygonStyle {
            return PolygonStyle()
        }

        /**
         * Android looks up a Parcelable's creator through a static field named CREATOR, which
         * JvmField emits instead of a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PolygonStyle> = object : Parcelable.Creator<PolygonStyle> {
            // Reads the fields in the order written by writeToParcel
            override fun createFromParcel(parcel: Parcel): PolygonStyle {
                return PolygonStyle(
                    strokeColor = parcelableCreator<GalleroColor>().createFromParcel(parcel),
                    fillColor = parcelableCreator<GalleroColor>().createFromParcel(parcel),
                    strokeWidth = parcel.readDouble(),
                    cornerRadius = parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<PolygonStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each key is read only when present, and a missing key takes the constructor default, so an
     * empty map equals PolygonStyle(). Colors must be strings and sizes may be any Number, so
     * {"strokeWidth": 3} gives 3.0. A key that is present but holds null or another type makes the
     * cast throw.
     */
    constructor(source: Map<String, Any?>) : this(
        strokeColor = if (source.containsKey("strokeColor")) GalleroColor(
            source["strokeColor"] as String, false
        ) else GalleroColor("#FFFFFFFF", false),
        fillColor = if (source.containsKey("fillColor")) GalleroColor(
            source["fillColor"] as String, false
        ) else GalleroColor("#FFFFFF30", false),
        strokeWidth = if (source.containsKey("strokeWidth")) (source["strokeWidth"] as Number).toDouble() else 2.0,
        cornerRadius = if (source.containsKey("cornerRadius")) (source["cornerRadius"] as Number).toDouble() else 0.0,
    )

    /**
     * JSON goes through toMap and then the map constructor, so it follows the same defaulting and
     * cast rules.
     */
    constructor(json: JSONObject) : this(toMap(json))

    /**
     * Builds new GalleroColor instances from the stored values rather than sharing this instance's
     * color objects.
     */
    fun clone(): PolygonStyle =
        PolygonStyle(
            strokeColor = GalleroColor(this.strokeColor.value),
            fillColor = GalleroColor(this.fillColor.value),
            strokeWidth = this.strokeWidth,
            cornerRadius = this.cornerRadius,
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolygonStyle) return false

        if (this.strokeColor != other.strokeColor) return false
        if (this.fillColor != other.fillColor) return false
        if (strokeWidth compareTo other.strokeWidth != 0) return false
        if (cornerRadius compareTo other.cornerRadius != 0) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals checks, in the same order, so equal styles
        // produce equal hash codes.
        var result = this.strokeColor.hashCode()
        result = 31 * result + this.fillColor.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + cornerRadius.hashCode()
        return result
    }

    /**
     * Colors are serialized by their own toJson, and the two sizes are stored as plain numbers
     * under the same keys the map constructor reads.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            put("strokeColor", strokeColor.toJson())
            put("fillColor", fillColor.toJson())
            put("strokeWidth", strokeWidth)
            put("cornerRadius", cornerRadius)
        }

    override fun describeContents(): Int {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Colors are written inline with no type header, which is why CREATOR reads them back
        // through the color type's own creator. This order of four fields must match
        // createFromParcel exactly.
        strokeColor.writeToParcel(dest, flags)
        fillColor.writeToParcel(dest, flags)
        dest.writeDouble(strokeWidth)
        dest.writeDouble(cornerRadius)
    }
}
