/*
 * Holds the crop rectangle, color conversion, canvas color and load mode used when an image buffer
 * is loaded. It converts them to and from a map, a JSONObject and a Parcel. Map or JSON input goes
 * through the secondary constructors and each key is optional, while toJson always writes all four
 * keys back. The crop is x/y/width/height in JSON but left/top/right/bottom in the field. The
 * Parcel form writes the rect and then three enum names in a fixed order that Creator reads back
 * in the same order.
 */
package io.gallero.sdk.image

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Various options and parameters affecting how an image buffer is loaded.
 */
@Keep
data class BufferImageLoadOptions(
    var cropRect: Rect = Rect(),
    var colorConversion: ColorConversion = ColorConversion.ANY_COLOR,
    var canvasColor: CanvasColor = CanvasColor.WHITE,
    var loadMode: BufferLoadMode = BufferLoadMode.EAGER
) : Parcelable {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    constructor(source: Map<String, Any?>) : this(
        when {
            // A missing key gives an empty Rect. If the key is present, x, y, width and height
            // must all be numbers. For example, x=5, y=8, width=100, height=50 gives Rect(5, 8,
            // 105, 58).
            source.containsKey("cropRect") -> (source["cropRect"] as Map<String, Any?>).run {
                // Stored as x/y/width/height, Rect needs left/top/right/bottom
                Rect(
                    (this["x"] as Number).toInt(),
                    (this["y"] as Number).toInt(),
                    (this["x"] as Number).toInt() + (this["width"] as Number).toInt(),
                    (this["y"] as Number).toInt() + (this["height"] as Number).toInt()
                )
            }
            else -> Rect()
        },
        when {
            // Each enum key falls back to its default when absent. When present, the string must
            // match an enum name exactly, or valueOf throws IllegalArgumentException.
            source.containsKey("colorConversion") -> ColorConversion.fromJson(source["colorConversion"] as String)
            else -> ColorConversion.ANY_COLOR
        },
        when {
            source.containsKey("canvasColor") -> CanvasColor.fromJson(source["canvasColor"] as String)
            else -> CanvasColor.WHITE
        },
        when {
            source.containsKey("loadMode") -> BufferLoadMode.fromJson(source["loadMode"] as String)
            else -> BufferLoadMode.EAGER
        }
    )

    /**
     * The JSON is turned into a map first, so both inputs share the same key handling and
     * defaults.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Obtain deep copy of options instance.
     *
     * @return  A deep copy of `this` instance
     */
    fun deepCopy() = BufferImageLoadOptions(
        Rect(cropRect),
        colorConversion,
        canvasColor,
        loadMode
    )

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        // Writes width as right minus left and height as bottom minus top. Rect(5, 8, 105, 58)
        // becomes x=5, y=8, width=100, height=50, which the map constructor turns back into the
        // same Rect.
        put("cropRect", JSONObject()
            .put("x", cropRect.left)
            .put("y", cropRect.top)
            .put("width", cropRect.width())
            .put("height", cropRect.height())
        )
        // Enum values are written by name, which is the form their fromJson methods read.
        put("colorConversion", colorConversion.toJson())
        put("canvasColor", canvasColor.toJson())
        put("loadMode", loadMode.toJson())
    }

    override fun describeContents() = 0

    /**
     * The order is rect, color conversion, canvas color, load mode. createFromParcel reads in
     * exactly this order, so reordering one side without the other mixes up the enums.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(cropRect, flags)
        dest.writeString(colorConversion.name)
        dest.writeString(canvasColor.name)
        dest.writeString(loadMode.name)
    }

    class Creator : Parcelable.Creator<BufferImageLoadOptions> {
        /**
         * The non-null assertions throw if any slot is null. valueOf throws if a name no longer
         * matches an enum constant.
         */
        override fun createFromParcel(parcel: Parcel) = BufferImageLoadOptions(
            parcel.readParcelable<Rect>(BufferImageLoadOptions::class.java.classLoader)!!,
            ColorConversion.valueOf(parcel.readString()!!),
            CanvasColor.valueOf(parcel.readString()!!),
            BufferLoadMode.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<BufferImageLoadOptions?>(size)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BufferImageLoadOptions> = Creator()

        /**
         * Obtain a new instance of options with default values.
         *
         * @return  Instance described above
         */
        @JvmStatic
        fun default() = BufferImageLoadOptions()
    }
}
