/*
 * Holds an image's height, width and maximum byte size as a Parcelable data class, and converts it
 * to and from JSON-style maps under those three key names.
 */
package io.gallero.sdk.image

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class ImageInfo(
            var height: Int,
            var width: Int,
            var maxByteSize: Int): Parcelable{
    /**
     * All three keys are required, and getValue throws NoSuchElementException when one is missing.
     * Any Number, such as a Long or Double, is narrowed with toInt.
     */
    constructor(
        source: Map<String, Any>
    ) : this(
       height = (source.getValue("height") as Number).toInt(),       width = (source.getValue("width") as Number).toInt(),       maxByteSize = (source.getValue("maxByteSize") as Number).toInt()    )

    constructor(json: JSONObject) : this(json.toMap() as Map<String, Any>) {}


    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("height", this@ImageInfo.height)
        json.put("width", this@ImageInfo.width)
        json.put("maxByteSize", this@ImageInfo.maxByteSize)
        return json
    }

    /**
     * Returns a separate instance with the same three values.
     */
    fun clone(): ImageInfo {
        return ImageInfo(
            height = this@ImageInfo.height,
            width = this@ImageInfo.width,
            maxByteSize = this@ImageInfo.maxByteSize
        )
    }
}
