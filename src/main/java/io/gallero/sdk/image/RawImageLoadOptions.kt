/*
 * Holds the crop rectangle, origin, canvas color and rotation used when loading a raw image,
 * builds them from a map or JSON object, writes them to JSON and moves them through an Android
 * Parcel. Map input goes through the companion parse helpers, which fall back to the primary
 * constructor's defaults when a key is absent. JSON stores the crop as x, y, width and height,
 * while Rect keeps left, top, right and bottom, so parsing and toJson convert between the two.
 */
package io.gallero.sdk.image

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Default cropRect is an empty rectangle (starting at (0, 0) with a size of (0, 0)).
 * Default origin value is [ImageOrigin.TOP_LEFT]
 * Default canvasColor value is [CanvasColor.WHITE]
 * Default orientation value is [ImageRotation.NONE]
 */
data class RawImageLoadOptions(
    var cropRect: Rect = Rect(),
    var origin: ImageOrigin = ImageOrigin.TOP_LEFT,
    var canvasColor: CanvasColor = CanvasColor.WHITE,
    var orientation: ImageRotation = ImageRotation.NONE
) : Parcelable {

    constructor(source: Map<String, Any>) : this(
        parseCropRect(source),
        parseOrigin(source),
        parseCanvasColor(source),
        parseOrientation(source)
    )

    /**
     * The JSON object is turned into a map and handed to the map constructor, so the same keys and
     * defaults apply.
     */
    constructor(json: JSONObject) : this(json.toMap() as Map<String, Any>)

    fun duplicate(): RawImageLoadOptions {
        // The Rect is copied because it is mutable; sharing it would let edits to one object's
        // crop change the other.
        return RawImageLoadOptions(Rect(cropRect), origin, canvasColor, orientation)
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        // Width and height are derived from the Rect, so Rect(10, 20, 110, 70) is written as x 10,
        // y 20, width 100, height 50, the form parseCropRect reads back.
        json.put("cropRect", JSONObject()
            .put("x", cropRect.left)
            .put("y", cropRect.top)
            .put("width", cropRect.width())
            .put("height", cropRect.height()))
        json.put("origin", origin.toJson())
        json.put("canvasColor", canvasColor.toJson())
        json.put("orientation", orientation.toJson())
        return json
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RawImageLoadOptions) return false

        if (cropRect != other.cropRect) return false
        if (origin != other.origin) return false
        if (canvasColor != other.canvasColor) return false
        if (orientation != other.orientation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cropRect.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + canvasColor.hashCode()
        result = 31 * result + orientation.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in a fixed order that createFromParcel must read in the same order;
        // enums travel as their names.
        dest.writeParcelable(cropRect, flags)
        dest.writeString(origin.name)
        dest.writeString(canvasColor.name)
        dest.writeString(orientation.name)
    }

    class Creator : Parcelable.Creator<RawImageLoadOptions> {
        override fun createFromParcel(parcel: Parcel): RawImageLoadOptions = RawImageLoadOptions(
            parcel.readParcelable<Rect>(RawImageLoadOptions::class.java.classLoader) as Rect,
            ImageOrigin.valueOf(parcel.readString()!!),
            CanvasColor.valueOf(parcel.readString()!!),
            ImageRotation.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<RawImageLoadOptions?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RawImageLoadOptions> = Creator()

        @JvmStatic
        fun default(): RawImageLoadOptions = RawImageLoadOptions()

        private fun parseCropRect(
            env: Map<String, Any>
        ): Rect {
            // Only the key's presence is checked; once present, the value must be a map whose x,
            // y, width and height are numbers, or the casts throw. For x 10, y 20, width 100,
            // height 50 the result is Rect(10, 20, 110, 70).
            return if (env.containsKey("cropRect")) {
                val cropRect = env["cropRect"] as Map<String, Any?>
                val x = (cropRect["x"] as Number).toInt()
                val y = (cropRect["y"] as Number).toInt()
                val right = x + (cropRect["width"] as Number).toInt()
                val bottom = y + (cropRect["height"] as Number).toInt()
                Rect(x, y, right, bottom)
            } else {
                Rect()
            }
        }

        private fun parseOrigin(
            env: Map<String, Any>
        ): ImageOrigin {
            // A present but null or non-string value makes the cast throw instead of falling back
            // to the default.
            return if (env.containsKey("origin")) {
                ImageOrigin.fromJson(env["origin"] as String)
            } else {
                ImageOrigin.TOP_LEFT
            }
        }

        private fun parseCanvasColor(
            env: Map<String, Any>
        ): CanvasColor {
            return if (env.containsKey("canvasColor")) {
                CanvasColor.fromJson(env["canvasColor"] as String)
            } else {
                CanvasColor.WHITE
            }
        }

        private fun parseOrientation(
            env: Map<String, Any>
        ): ImageRotation {
            return if (env.containsKey("orientation")) {
                ImageRotation.fromJson(env["orientation"] as String)
            } else {
                ImageRotation.NONE
            }
        }
    }
}
