/*
 * Describes a background drawn with a stroke color, a fill color and a stroke width, and moves it
 * between Map, JSONObject and Parcel forms. The Map constructor wraps raw color strings in
 * GalleroColor and accepts any Number for strokeWidth, so an Int 3 becomes 3.0. Absent keys fall
 * back to the same defaults as the primary constructor. writeToParcel and the CREATOR must handle
 * the three fields in one order: stroke color, fill color, then width.
 */
package io.gallero.sdk.ui_v2.common

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 *  Stroke and fill style of a background.
 */
data class BackgroundStyle(
    /**
     *  Stroke color.
     */
    var strokeColor: GalleroColor = GalleroColor("#FFFFFFFF", false),
    /**
     *  Fill color.
     */
    var fillColor: GalleroColor = GalleroColor("#FFFFFF30", false),
    /**
     *  Stroke width.
     */
    var strokeWidth: Double = 2.0
) : Parcelable {

    /**
     *  Returns a deep copy of the object.
     */
    fun clone(
    ): BackgroundStyle =
        BackgroundStyle(
            GalleroColor(this.strokeColor.value),
            GalleroColor(this.fillColor.value),
            strokeWidth
        )

    /**
     *  Accepts BackgroundStyle properties as a Map.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(

        strokeColor = if (source.containsKey("strokeColor")) {
            (source["strokeColor"] as String).let { GalleroColor(it, false) }
        } else GalleroColor("#FFFFFFFF", false),

        fillColor = if (source.containsKey("fillColor")) {
            (source["fillColor"] as String).let { GalleroColor(it, false) }
        } else GalleroColor("#FFFFFF30", false),

        strokeWidth = if (source.containsKey("strokeWidth")) {
            (source["strokeWidth"] as Number).toDouble()
        } else 2.0

    )

    /**
     *  Accepts BackgroundStyle properties as a JSONObject.
     */
    constructor(json: JSONObject) : this(
        toMap(json)
    )

    /**
     * Colors go through GalleroColor.toJson and the width is written as a plain double, under the
     * same keys the Map constructor checks.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().also { o ->
            o.put("strokeColor", strokeColor.toJson())
            o.put("fillColor", fillColor.toJson())
            // Written as a JSON number. The Map constructor accepts any Number for this key, so 2
            // or 2.0 both yield 2.0.
            o.put("strokeWidth", strokeWidth)
        }

    /**
     * No file descriptors are involved, so 0.
     */
    override fun describeContents() = 0

    /**
     * Writes two GalleroColor records followed by one double. Nothing marks where one field ends,
     * so the read side depends solely on this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.strokeColor.writeToParcel(dest, flags)
        this.fillColor.writeToParcel(dest, flags)
        dest.writeDouble(this.strokeWidth)
    }

    companion object {
        /**
         * Exposed as a static field for the Android Parcelable lookup, which is why it is
         * suppressed as unused.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundStyle> =
            object : Parcelable.Creator<BackgroundStyle> {
                // Each color is read with the parcelize creator for GalleroColor, one call per
                // color in the order written, and the width is read last with readDouble.
                override fun createFromParcel(parcel: Parcel): BackgroundStyle =
                    BackgroundStyle(
                        strokeColor = parcelableCreator<GalleroColor>().createFromParcel(parcel),
                        fillColor = parcelableCreator<GalleroColor>().createFromParcel(parcel),
                        strokeWidth = parcel.readDouble(),
                    )

                // Returns a null-filled array of the requested size, as Parcelable.Creator
                // requires.
                override fun newArray(size: Int): Array<BackgroundStyle?> = arrayOfNulls(size)
            }

        /**
         *  Creates an BackgroundStyle initialized with default values.
         */
        @JvmStatic
        fun default(
        ) = BackgroundStyle()
    }
}
