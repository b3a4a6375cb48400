/*
 * Holds the barcode UI's sheet settings: a SheetMode, a CollapsedVisibleHeight and a BadgedButton
 * for the list, with defaults of a collapsed sheet at small height. An instance can be built from
 * a map or a JSONObject, turned back into JSON, cloned, or passed through a Parcel. Both the JSON
 * and the Parcel forms store the two enums by constant name.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BadgedButton
import org.json.JSONObject

data class Sheet(
    var mode: SheetMode = SheetMode.COLLAPSED_SHEET,
    var collapsedVisibleHeight: CollapsedVisibleHeight = CollapsedVisibleHeight.SMALL,
    var listButton: BadgedButton = BadgedButton(),
) : Parcelable {

    /**
     * A missing key takes the default. A key that is present but holds null or a non-string value
     * fails the cast, and an unknown mode name makes SheetMode.fromJson throw through valueOf.
     */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("mode")) SheetMode.fromJson(source["mode"] as String) else SheetMode.COLLAPSED_SHEET,
        if (source.containsKey("collapsedVisibleHeight")) CollapsedVisibleHeight.fromJson(source["collapsedVisibleHeight"] as String) else CollapsedVisibleHeight.SMALL,
        if (source.containsKey("listButton")) BadgedButton(source["listButton"] as Map<String, Any?>) else BadgedButton()
    )
    constructor(json: JSONObject) : this(json.toMap())
    
    /**
     * The enums are immutable and reused as they are, while the button goes through its own clone.
     */
    fun clone() = Sheet(mode, collapsedVisibleHeight, listButton.clone())
    
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val data = JSONObject()
        data.put("mode", mode.toJson())
        data.put("collapsedVisibleHeight", collapsedVisibleHeight.toJson())
        data.put("listButton", listButton.toJson(config))
        return data
    }
    
    override fun describeContents() = 0
    
    /**
     * The write order here must match the read order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mode.name)
        dest.writeString(collapsedVisibleHeight.name)
        dest.writeParcelable(listButton, flags)
    }
    
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sheet> {
            override fun newArray(size: Int): Array<Sheet?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel) = Sheet(
                SheetMode.valueOf(parcel.readString()!!),
                CollapsedVisibleHeight.valueOf(parcel.readString()!!),
                parcel.readParcelable<BadgedButton>(Sheet::class.java.classLoader)!!
            )
        }
        
        @JvmStatic
        fun default(): Sheet = Sheet()
    }
}
