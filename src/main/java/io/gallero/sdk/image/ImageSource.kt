/*
 * Holds where an image came from plus an optional file path, convertible to and from maps, JSON
 * and Android Parcels.
 */
package io.gallero.sdk.image

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class ImageSource(
    var type: ImageSourceType,
    var filePath: String?
) : Parcelable {

    fun clone() = ImageSource(
        type,
        filePath
    )

    /**
     * getValue throws if either key is missing; a null or JSONObject.NULL filePath becomes null,
     * and an unknown type name makes fromJson throw.
     */
    constructor(source: Map<String, Any?>) : this(
        type = (source.getValue("type")).let { ImageSourceType.fromJson(it as String) },
        filePath = (source.getValue("filePath")).takeIf { it != null && it != JSONObject.NULL }?.let { it as String }
    )

    
constructor(json: JSONObject) : this(json.toMap())
fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        put("type", type.toJson())
        put("filePath", filePath ?: JSONObject.NULL)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type travels as its constant name; a null filePath is written as a null string and
        // read back as null.
        dest.writeString(type.name)
        dest.writeString(filePath)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ImageSource> {
        /**
         * The non-null assertion holds because writeToParcel always writes the type name first.
         */
        override fun createFromParcel(parcel: Parcel) = ImageSource(
            type = ImageSourceType.valueOf(parcel.readString()!!),
            filePath = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ImageSource>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageSource> = Creator()
    }
}
