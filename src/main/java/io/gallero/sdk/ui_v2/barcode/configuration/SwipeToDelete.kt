/*
 * Configures swipe-to-delete: whether it is enabled, plus its background and icon colors. An
 * instance can come from a map or a JSONObject, go back to JSON, be cloned, or cross a Parcel. In
 * a Parcel the flag is written as an int and each color as a nested parcelable.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import org.json.JSONObject

data class SwipeToDelete(
    var enabled: Boolean = true,
    var backgroundColor: GalleroColor = GalleroColor("?sbColorNegative", false),
    var iconColor: GalleroColor = GalleroColor("?sbColorOnPrimary", false),
) : Parcelable {

    /**
     * Absent keys take the primary constructor defaults. Colors arrive as plain strings and are
     * wrapped in GalleroColor.
     */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("enabled")) source["enabled"] as Boolean else true,
        if (source.containsKey("backgroundColor")) GalleroColor(source["backgroundColor"] as String, false) else GalleroColor("?sbColorNegative", false),
        if (source.containsKey("iconColor")) GalleroColor(source["iconColor"] as String, false) else GalleroColor("?sbColorOnPrimary", false)
    )
    constructor(json: JSONObject) : this(json.toMap())
    
    /**
     * Each color is rebuilt as a new GalleroColor from its value, so the copy holds different
     * color objects from the original.
     */
    fun clone() = SwipeToDelete(enabled, GalleroColor(backgroundColor.value), GalleroColor(iconColor.value))
    
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val data = JSONObject()
        data.put("enabled", enabled)
        data.put("backgroundColor", backgroundColor.toJson())
        data.put("iconColor", iconColor.toJson())
        return data
    }
    
    override fun describeContents() = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0, and createFromParcel treats any nonzero int as true. It
        // reads the fields back in this same order.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeParcelable(backgroundColor, flags)
        dest.writeParcelable(iconColor, flags)
    }
    
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SwipeToDelete> {
            override fun newArray(size: Int): Array<SwipeToDelete?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel) = SwipeToDelete(
                parcel.readInt() != 0,
                parcel.readParcelable<GalleroColor>(SwipeToDelete::class.java.classLoader)!!,
                parcel.readParcelable<GalleroColor>(SwipeToDelete::class.java.classLoader)!!
            )
        }
        
        /**
         * Each call returns a fresh instance, so callers can change its mutable fields without
         * affecting other instances.
         */
        @JvmStatic
        fun default(): SwipeToDelete = SwipeToDelete()
    }
}
