/*
 * Holds the crop rectangle and canvas color used when an image is loaded, and converts them to and
 * from a map, a JSONObject and a Parcel. Map or JSON input goes through the secondary
 * constructors, and toJson writes the same keys back. In JSON the crop is stored as
 * x/y/width/height, while the field holds left/top/right/bottom, so the two conversions must stay
 * inverse. writeToParcel and Creator.createFromParcel must use the same field order.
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
 * Various options and parameters affecting how an image is loaded.
 */
@Keep
data class BasicImageLoadOptions(
    var cropRect: Rect = Rect(),
    var canvasColor: CanvasColor = CanvasColor.WHITE
) : Parcelable {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    constructor(source: Map<String, Any?>) : this(
        when {
            // A missing key gives an empty Rect. If the key is present, all four numbers must be
            // there, or the cast fails. For example, x=10, y=20, width=30, height=40 gives
            // Rect(10, 20, 40, 60).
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
            // fromJson uses the enum valueOf, so a string that is not exactly an enum name throws
            // IllegalArgumentException.
            source.containsKey("canvasColor") -> CanvasColor.fromJson(source["canvasColor"] as String)
            else -> CanvasColor.WHITE
        }
    )

    /**
     * The JSON is turned into a map first, so JSON input and map input are parsed by the same key
     * rules.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Create a copy of this object.
     *
     * @return A deep copy of `this` instance
     */
    fun deepCopy() = BasicImageLoadOptions(Rect(cropRect), canvasColor)

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        // width() and height() are right minus left and bottom minus top. So Rect(10, 20, 40, 60)
        // is written as x=10, y=20, width=30, height=40, which the map constructor reads back as
        // the same Rect.
        put("cropRect", JSONObject()
            .put("x", cropRect.left)
            .put("y", cropRect.top)
            .put("width", cropRect.width())
            .put("height", cropRect.height())
        )
        // The color is written as its enum name, which is the form fromJson reads.
        put("canvasColor", canvasColor.toJson())
    }

    override fun describeContents() = 0

    /**
     * The rect is written first and then the color name; createFromParcel reads them back in this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(cropRect, flags)
        dest.writeString(canvasColor.name)
    }

    class Creator : Parcelable.Creator<BasicImageLoadOptions> {
        /**
         * The non-null assertions throw if the parcel holds null in either position.
         */
        override fun createFromParcel(parcel: Parcel) = BasicImageLoadOptions(
            parcel.readParcelable<Rect>(BasicImageLoadOptions::class.java.classLoader)!!,
            CanvasColor.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<BasicImageLoadOptions?>(size)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicImageLoadOptions> = Creator()

        /**
         * Obtain a new instance of default options
         *
         * @return  Instance described above
         */
        @JvmStatic
        fun default() = BasicImageLoadOptions()
    }
}
