/*
 * Intro-image choice meaning no image is shown. It has no state, so every construction path, clone
 * and parcel read gives an equivalent object whose JSON contains only the _type tag.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

public class NoIntroImage : IntroImage, Parcelable {
    public constructor() : super()
    
    /**
     * The map is ignored entirely, so the JSON constructor accepts any object.
     */
    public constructor(source: Map<String, Any?>) : this()
    
    public constructor(json: JSONObject) : this(toMap(json))
    
    override val _type: String = "NoIntroImage"
    
    /**
     * config has no effect; the output never varies.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "NoIntroImage")
        return json
    }
    
    /**
     * Builds a new instance, since there is no state to carry over.
     */
    public override fun clone(): NoIntroImage = NoIntroImage()
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // No state to write; a marker value keeps the parcel layout
        dest.writeInt(1)
    }
    
    public class Creator : Parcelable.Creator<NoIntroImage> {
        /**
         * Reads and discards the marker int so reading stays in step with writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): NoIntroImage {
            parcel.readInt()
            return NoIntroImage()
        }
        
        override fun newArray(size: Int): Array<NoIntroImage?> = arrayOfNulls(size)
    }
    
    public companion object {
        @JvmStatic
        public fun default(): NoIntroImage = NoIntroImage()
        
        @JvmField
        public val CREATOR: Parcelable.Creator<NoIntroImage> = Creator()
    }
}
