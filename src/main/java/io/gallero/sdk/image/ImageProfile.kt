/*
 * Records a bitmap and a hibernation memory consumption figure as a Parcelable data class with
 * JSON map conversion. Both default to 0, and default() returns that zero profile.
 */
package io.gallero.sdk.image

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class ImageProfile(
            var bitmapMemoryConsumption: Int = 0,
            var hibernationMemoryConsumption: Int = 0): Parcelable{
    /**
     * Unlike ImageInfo, either key may be absent and then reads as 0. A present value must be a
     * Number and is truncated by toInt, so 12.9 becomes 12.
     */
    constructor(
        source: Map<String, Any>
    ) : this(
       bitmapMemoryConsumption = if (source.containsKey("bitmapMemoryConsumption")) (source["bitmapMemoryConsumption"] as (kotlin.Number)).toInt() else 0,       hibernationMemoryConsumption = if (source.containsKey("hibernationMemoryConsumption")) (source["hibernationMemoryConsumption"] as (kotlin.Number)).toInt() else 0    )

    constructor(json: JSONObject) : this(json.toMap() as Map<String, Any>) {}


    /**
     * Always writes both keys, so a profile built from an empty map serializes as
     * {"bitmapMemoryConsumption":0,"hibernationMemoryConsumption":0}.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("bitmapMemoryConsumption", this@ImageProfile.bitmapMemoryConsumption)
        json.put("hibernationMemoryConsumption", this@ImageProfile.hibernationMemoryConsumption)
        return json
    }

    /**
     * Returns a distinct instance, so changing the copy's var fields leaves the original
     * unchanged.
     */
    fun clone(): ImageProfile {
        return ImageProfile(
            bitmapMemoryConsumption = this@ImageProfile.bitmapMemoryConsumption,
            hibernationMemoryConsumption = this@ImageProfile.hibernationMemoryConsumption
        )
    }

    companion object {
        @JvmStatic
        fun default(): ImageProfile {
            return ImageProfile()
        }
    }
}
