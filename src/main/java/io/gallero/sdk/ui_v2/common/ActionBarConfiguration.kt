/*
 * Holds the three round buttons of a camera action bar (flash, zoom and flip camera) and converts
 * them between forms. A Map or JSONObject builds an instance, toJson writes one back under the
 * same three keys, and the Parcelable methods write and read the buttons as three consecutive
 * RoundButton records. Any key missing from the source map falls back to the same default button
 * as the primary constructor, so the defaults appear twice and must be edited together. clone
 * builds a new instance from each button's deepCopy rather than passing the existing references.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * All fields are var, so a configuration is mutable in place. The flash and flip buttons pass
 * eight values positionally, while zoom names its four colors and leaves the two accessibility
 * state arguments to RoundButton's own parameter defaults. In the Map constructor, a key that is
 * present but holds null fails the non-null Map cast. For example, {"zoomButton": {...}} builds
 * zoom from the nested map and gives flash and flip their defaults.
 */
data class ActionBarConfiguration(
    /**
     *  Flash button.
     */
    var flashButton: RoundButton = RoundButton(
        true,
        "?accessibilityDescriptionFlashButton",
        "?accessibilityStateFlashOffButton",
        "?accessibilityStateFlashOnButton",
        GalleroColor("?sbColorSurfaceHigh", false),
        GalleroColor("?sbColorOnPrimary", false),
        GalleroColor("?sbColorWarning", false),
        GalleroColor("#1C1B1F", false)
    ),
    /**
     *  Zoom button.
     */
    var zoomButton: RoundButton = RoundButton(
        true,
        "?accessibilityDescriptionZoomButton",
        backgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
        foregroundColor = GalleroColor("?sbColorOnPrimary", false),
        activeBackgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
        activeForegroundColor = GalleroColor("?sbColorOnPrimary", false)
    ),
    /**
     *  Flip camera button.
     */
    var flipCameraButton: RoundButton = RoundButton(
        true,
        "?accessibilityDescriptionFlipCameraButton",
        "?accessibilityStateFlipCameraBackButton",
        "?accessibilityStateFlipCameraFrontButton",
        GalleroColor("?sbColorSurfaceHigh", false),
        GalleroColor("?sbColorOnPrimary", false),
        GalleroColor("?sbColorWarning", false),
        GalleroColor("#1C1B1F", false)
    )
) : Parcelable {

    /**
     *  Returns a deep copy of the object.
     */
    fun clone(
    ): ActionBarConfiguration {
        // deepCopy is used instead of the data-class copy(), which would put the same RoundButton
        // references into the new object.
        return ActionBarConfiguration(
            flashButton = this.flashButton.deepCopy(),
            zoomButton = this.zoomButton.deepCopy(),
            flipCameraButton = this.flipCameraButton.deepCopy()
        )
    }

    /**
     *  Accepts ActionBarConfiguration properties as a Map.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(

        flashButton = if (source.containsKey("flashButton")) {
            (source["flashButton"] as Map<String, Any?>).let { RoundButton(it) }
        } else RoundButton(
            true,
            "?accessibilityDescriptionFlashButton",
            "?accessibilityStateFlashOffButton",
            "?accessibilityStateFlashOnButton",
            GalleroColor("?sbColorSurfaceHigh", false),
            GalleroColor("?sbColorOnPrimary", false),
            GalleroColor("?sbColorWarning", false),
            GalleroColor("#1C1B1F", false)
        ),

        zoomButton = if (source.containsKey("zoomButton")) {
            (source["zoomButton"] as Map<String, Any?>).let { RoundButton(it) }
        } else RoundButton(
            true,
            "?accessibilityDescriptionZoomButton",
            backgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
            foregroundColor = GalleroColor("?sbColorOnPrimary", false),
            activeBackgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
            activeForegroundColor = GalleroColor("?sbColorOnPrimary", false)
        ),

        flipCameraButton = if (source.containsKey("flipCameraButton")) {
            (source["flipCameraButton"] as Map<String, Any?>).let { RoundButton(it) }
        } else RoundButton(
            true,
            "?accessibilityDescriptionFlipCameraButton",
            "?accessibilityStateFlipCameraBackButton",
            "?accessibilityStateFlipCameraFrontButton",
            GalleroColor("?sbColorSurfaceHigh", false),
            GalleroColor("?sbColorOnPrimary", false),
            GalleroColor("?sbColorWarning", false),
            GalleroColor("#1C1B1F", false)
        )

    )

    /**
     *  Accepts ActionBarConfiguration properties as a JSONObject.
     */
    constructor(json: JSONObject) : this(
        toMap(json)
    )

    /**
     * Each nested button serialises itself with the same config, and the keys match the ones the
     * Map constructor looks up.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().also { o ->
            o.put("flashButton", flashButton.toJson(config))
            o.put("zoomButton", zoomButton.toJson(config))
            o.put("flipCameraButton", flipCameraButton.toJson(config))
        }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents() = 0

    /**
     * Writes the buttons in the fixed order flash, zoom, flip, with no header or count.
     * createFromParcel reads them back in that same order, so reordering one side without the
     * other hands each button another's data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.flashButton.writeToParcel(dest, flags)
        this.zoomButton.writeToParcel(dest, flags)
        this.flipCameraButton.writeToParcel(dest, flags)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ActionBarConfiguration> =
            object : Parcelable.Creator<ActionBarConfiguration> {
                // Each createFromParcel call advances the parcel's read position. Kotlin evaluates
                // named arguments in the order written, which here matches the order used by
                // writeToParcel.
                override fun createFromParcel(parcel: Parcel): ActionBarConfiguration =
                    ActionBarConfiguration(
                        flashButton = RoundButton.CREATOR.createFromParcel(parcel),
                        zoomButton = RoundButton.CREATOR.createFromParcel(parcel),
                        flipCameraButton = RoundButton.CREATOR.createFromParcel(parcel),
                    )

                // Returns an array of nulls of the requested size, as Parcelable.Creator requires
                // for typed arrays.
                override fun newArray(size: Int): Array<ActionBarConfiguration?> = arrayOfNulls(size)
            }

        /**
         *  Creates an ActionBarConfiguration initialized with default values.
         */
        @JvmStatic
        fun default(
        ) = ActionBarConfiguration()
    }
}
