/*
 * Describes a view finder that stays on screen: its frame style, the colour outside it, aspect
 * ratio, minimum insets and preferred height. Like the other configuration types, it is built from
 * defaults, a map or a JSONObject, can be cloned, and is written back to JSON. In that JSON a
 * _type tag names the concrete finder kind next to the base-class fields it overrides.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.geometry.AspectRatio
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class PermanentViewFinderConfiguration(
    override var style: FinderStyle = FinderCorneredStyle(
        GalleroColor("?sbColorSurface", false),
        2.0,
        10.0
    ),
    override var overlayColor: GalleroColor = GalleroColor("?sbColorSurfaceLow", false),
    override var aspectRatio: AspectRatio = AspectRatio(1.0, 1.0),
    override var minimumInsets: EdgeInsets = EdgeInsets(16.0, 16.0, 16.0, 16.0),
    override var preferredHeight: Double = -1.0,
) : BaseViewFinderConfiguration(), Parcelable {

    /**
     * It is not a constructor parameter, so Parcelize would not write it; the annotation marks
     * that as intended, and the value is set again on every construction.
     */
    @IgnoredOnParcel
    override val _type: String = "PermanentViewFinderConfiguration"

    companion object {
        @JvmStatic
        fun default(): PermanentViewFinderConfiguration {
            return PermanentViewFinderConfiguration()
        }
    }


    /**
     * Missing keys fall back to the primary constructor's defaults, and _type is not read.
     * preferredHeight goes through Number, so an integer value such as 200 becomes 200.0.
     */
    constructor(source: Map<String, Any?>): this (
        style = if (source.containsKey("style")) app.ui.style.FinderStyles.fromMap(source["style"] as Map<String, Any?>) else FinderCorneredStyle(
            GalleroColor("?sbColorSurface", false),
            2.0,
            10.0,
        ),
        overlayColor = if (source.containsKey("overlayColor")) GalleroColor(source["overlayColor"] as String, false) else GalleroColor("?sbColorSurfaceLow", false),
        aspectRatio = if (source.containsKey("aspectRatio")) AspectRatio(source["aspectRatio"] as Map<String, Any?>) else AspectRatio(1.0, 1.0),
        minimumInsets = if (source.containsKey("minimumInsets")) EdgeInsets(source["minimumInsets"] as Map<String, Any?>) else EdgeInsets(16.0, 16.0, 16.0, 16.0),
        preferredHeight = if (source.containsKey("preferredHeight")) (source["preferredHeight"] as Number).toDouble() else -1.0,
    )





    constructor(json: JSONObject): this(source = json.toMap())

    /**
     * overlayColor is rebuilt from its value with the one-argument constructor instead of being
     * cloned. The other nested values are cloned, and preferredHeight is copied as a plain number.
     */
    override fun clone(): PermanentViewFinderConfiguration {
        return PermanentViewFinderConfiguration(
            style = this.style.clone(),
            overlayColor = GalleroColor(this.overlayColor.value),
            aspectRatio = this.aspectRatio.clone(),
            minimumInsets = this.minimumInsets.clone(),
            preferredHeight = this.preferredHeight
        )
    }

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        // This literal matches the _type field.
        json.put("_type", "PermanentViewFinderConfiguration")

        json.put("style", this.style.toJson(config))
        json.put("overlayColor", this.overlayColor.toJson())
        json.put("aspectRatio", this.aspectRatio.toJson(config))
        json.put("minimumInsets", this.minimumInsets.toJson(config))
        json.put("preferredHeight", this.preferredHeight)

        return json
    }

}
