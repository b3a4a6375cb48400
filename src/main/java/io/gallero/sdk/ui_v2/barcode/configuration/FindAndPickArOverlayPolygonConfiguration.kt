/*
 * Holds a visibility flag and three polygon styles (partially scanned, rejected, completed) for an
 * AR overlay, and converts them between constructor defaults, a string-keyed map or JSONObject, a
 * Parcel, and JSON output. The map constructor uses the same default styles as the primary
 * constructor for any missing key, so both ways of building an instance agree. writeToParcel and
 * createFromParcel must keep the same field order: an int for visible, then the three styles.
 * clone calls each style's own clone instead of sharing the style references.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.PolygonStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import org.json.JSONObject

/**
 * Configuration of the AR overlay view polygons for find-and-pick scanning.
 */
data class FindAndPickArOverlayPolygonConfiguration(

    /**
     * A flag whether the polygon should be visible or not.
     * Default is `true`.
     */
    var visible: Boolean = true,

    /**
     * Partially scanned polygon style.
     */
    var partiallyScanned: PolygonStyle = PolygonStyle(
        GalleroColor("?sbColorWarning", false),
        GalleroColor("#00000000", false),
        3.0,
        5.0
    ),

    /**
     * Rejected polygon style.
     */
    var rejected: PolygonStyle = PolygonStyle(
        GalleroColor("?sbColorSurface", false),
        GalleroColor("#00000000", false),
        3.0,
        5.0
    ),

    /**
     * Completed polygon style.
     */
    var completed:  PolygonStyle = PolygonStyle(
        GalleroColor("?sbColorPositive", false),
        GalleroColor("#00000000", false),
        3.0,
        5.0
    )

) : Parcelable {

    /**
     * The write order here (visible, partiallyScanned, rejected, completed) must match the read
     * order in createFromParcel, or the styles would be assigned to the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 or 0, and read back as true for any nonzero value.
        dest.writeInt(if(visible) { 1 } else { 0 })
        dest.writeParcelable(partiallyScanned, flags)
        dest.writeParcelable(rejected, flags)
        dest.writeParcelable(completed, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only key presence is checked, so a present value is cast directly and must be a Boolean or a
     * nested map; for example, {"visible": false} gives visible false and all three default
     * styles.
     */
    constructor(source: Map<String, Any?>) : this(
        visible = if (source.containsKey("visible")) source["visible"] as Boolean else true,
        partiallyScanned = if (source.containsKey("partiallyScanned")) PolygonStyle(source["partiallyScanned"] as Map<String, Any?>) else PolygonStyle(GalleroColor("?sbColorWarning", false), GalleroColor("#00000000", false), 3.0, 5.0),
        rejected = if (source.containsKey("rejected")) PolygonStyle(source["rejected"] as Map<String, Any?>) else PolygonStyle(GalleroColor("?sbColorSurface", false), GalleroColor("#00000000", false), 3.0, 5.0),
        completed = if (source.containsKey("completed")) PolygonStyle(source["completed"] as Map<String, Any?>) else PolygonStyle(GalleroColor("?sbColorPositive", false), GalleroColor("#00000000", false), 3.0, 5.0),
    )

    /**
     * Creates and initializes a new instance from the given JSON dictionary.
     * Missing values fall back to their defaults.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * @suppress
     */
    fun clone(): FindAndPickArOverlayPolygonConfiguration {
        // The visible flag is copied by value, and each style goes through its own clone.
        return FindAndPickArOverlayPolygonConfiguration(
            visible,
            partiallyScanned.clone(),
            rejected.clone(),
            completed.clone()
        )
    }

    /**
     * Creates and returns the JSON representation of this object.
     */
    public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        // Every field is always written, and config is passed on to each style's toJson.
        return JSONObject().apply {
            put("visible", visible)
            put("partiallyScanned", partiallyScanned.toJson(config))
            put("rejected", rejected.toJson(config))
            put("completed", completed.toJson(config))
        }
    }

    /**
     * Interface to generated class' CREATOR object
     */
    companion object {
        /**
         * @suppress
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FindAndPickArOverlayPolygonConfiguration> =
            object : Parcelable.Creator<FindAndPickArOverlayPolygonConfiguration> {

            /**
             * @suppress
             */
            override fun createFromParcel(parcel: Parcel): FindAndPickArOverlayPolygonConfiguration {
                    // This reads the fields in the order writeToParcel wrote them, using this
                    // class's class loader for the style objects; the !! requires each style to be
                    // present in the parcel.
                    return FindAndPickArOverlayPolygonConfiguration(
                        visible = parcel.readInt() != 0,
                        partiallyScanned = parcel.readParcelable(FindAndPickArOverlayPolygonConfiguration::class.java.classLoader)!!,
                        rejected = parcel.readParcelable(FindAndPickArOverlayPolygonConfiguration::class.java.classLoader)!!,
                        completed = parcel.readParcelable(FindAndPickArOverlayPolygonConfiguration::class.java.classLoader)!!
                    )
            }

            /**
             * @suppress
             */
            override fun newArray(size: Int): Array<FindAndPickArOverlayPolygonConfiguration?> {
                    return arrayOfNulls(size)
            }
        }

        /**
         * Creates and initializes a new instance with default values.
         */
        @JvmStatic
        public fun default(): FindAndPickArOverlayPolygonConfiguration {
            // This matches the no-argument constructor: visible is true and the three styles use
            // their default colors and widths.
            return FindAndPickArOverlayPolygonConfiguration()
        }
    }
}
