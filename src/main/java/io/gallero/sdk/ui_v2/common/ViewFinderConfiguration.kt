/*
 * Holds the viewfinder's look and layout (style, overlay color, aspect ratio, minimum insets,
 * preferred height and visibility) as a mutable, parcelable data class. It can be built from
 * defaults, from a key-value map, or from a JSON object that is first turned into a map. It writes
 * itself back to JSON with a type tag. clone builds a copy by cloning the nested style, aspect
 * ratio and insets and by making a new overlay color from its value.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.geometry.AspectRatio

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import org.json.JSONObject

/**
 * Configuration object for the viewfinder.
 */
@Parcelize
data class ViewFinderConfiguration(
        /**
         * The configuration of the viewfinder style.
         */
        override var style: FinderStyle = FinderCorneredStyle(GalleroColor("?sbColorSurface", false), 2.0, 10.0),
        /**
         * The color of the overlay area outside the viewfinder rectangle area.
         */
        override var overlayColor: GalleroColor = GalleroColor("?sbColorSurfaceLow", false),
        /**
         * The configuration of the viewfinder aspect ratio.
         */
        override var aspectRatio: AspectRatio = AspectRatio(1.0, 1.0),
        /**
         * The configuration of the minimal insets of the viewfinder rectangle.
         */
        override var minimumInsets: EdgeInsets = EdgeInsets(16.0, 16.0, 16.0, 16.0),
        /**
         * The configuration of the viewfinder height (-1 by default).
         */
        override var preferredHeight: Double = -1.0,
        /**
         * `true` to show the viewfinder. Defaults to `true`.
         */
        var visible: Boolean = true
) : BaseViewFinderConfiguration(), Parcelable {

    /**
     * A key missing from the map falls back to the same default as the primary constructor. A
     * present key is cast directly, so a null or wrongly typed value makes the cast throw.
     * preferredHeight accepts any Number, so an Int 200 becomes 200.0.
     */
    constructor(source: Map<String, Any?>) : this(
            style = if (source.containsKey("style")) app.ui.style.FinderStyles.fromMap(source.get("style") as Map<String, Any?>) else FinderCorneredStyle(GalleroColor("?sbColorSurface", false), 2.0, 10.0),
            overlayColor = if (source.containsKey("overlayColor")) GalleroColor(source.get("overlayColor") as String, false) else GalleroColor("?sbColorSurfaceLow", false),
            aspectRatio = if (source.containsKey("aspectRatio")) AspectRatio(source.get("aspectRatio") as Map<String, Any?>) else AspectRatio(1.0, 1.0),
            minimumInsets = if (source.containsKey("minimumInsets")) EdgeInsets(source.get("minimumInsets") as Map<String, Any?>) else EdgeInsets(16.0, 16.0, 16.0, 16.0),
            preferredHeight = if (source.containsKey("preferredHeight")) (source.get("preferredHeight") as Number).toDouble() else -1.0,
            visible = if (source.containsKey("visible")) source.get("visible") as Boolean else true
    )

    /**
     * JSON input is converted by toMap and then follows the same parsing rules as the map
     * constructor.
     */
    constructor(json: JSONObject) : this(toMap(json))

    /**
     * This field is left out of the parcel, so a restored object gets the fixed tag back from this
     * initializer.
     */
    @IgnoredOnParcel
    override val _type: String = "ViewFinderConfiguration"

    override fun clone(): ViewFinderConfiguration {
        // The overlay color is rebuilt from its value alone through GalleroColor's one-argument
        // constructor, not copied as an object.
        return ViewFinderConfiguration(
                this.style.clone(),
                GalleroColor(this.overlayColor.value),
                this.aspectRatio.clone(),
                this.minimumInsets.clone(),
                this.preferredHeight,
                this.visible
        )
    }

    /**
     * The keys written here match the keys the map constructor reads, plus _type. The config is
     * passed to the style, aspect ratio and insets, but not to the overlay color.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "ViewFinderConfiguration")
        json.put("style", this.style.toJson(config))
        json.put("overlayColor", this.overlayColor.toJson())
        json.put("aspectRatio", this.aspectRatio.toJson(config))
        json.put("minimumInsets", this.minimumInsets.toJson(config))
        json.put("preferredHeight", this.preferredHeight)
        json.put("visible", this.visible)
        return json
    }

    companion object {

        /**
         * Default viewfinder configuration.
         */
        @JvmStatic
        fun default(): ViewFinderConfiguration {
            // Default arguments are evaluated on every call, so each result has its own fresh
            // nested objects and can be changed without affecting other instances.
            return ViewFinderConfiguration()
        }
    }
}
