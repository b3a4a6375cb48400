/*
 * Bundles a reference-count profile, an image profile and an optional image source into one value.
 * It can be built from a map or JSONObject, written back to JSON, or sent through an Android
 * Parcel, and each form marks a missing source explicitly.
 */
package io.gallero.sdk.image

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.utils.RefCountedObjectProfile
import org.json.JSONObject

data class ImageRefProfile(
    var refInfo: RefCountedObjectProfile,
    var imageInfo: ImageProfile,
    var imageSource: ImageSource?
) : Parcelable {

    /**
     * Copies each nested part too, so changing the copy's parts leaves this instance untouched; a
     * null source stays null.
     */
    fun clone() = ImageRefProfile(
        refInfo.deepCopy(),
        imageInfo.clone(),
        imageSource?.clone()
    )

    /**
     * getValue throws if any of the three keys is absent; an imageSource stored as null or
     * JSONObject.NULL gives a null source.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        refInfo = (source.getValue("refInfo")).let { refInfo -> RefCountedObjectProfile(refInfo as Map<String, Any?>) },
        imageInfo = (source.getValue("imageInfo")).let { imageInfo -> ImageProfile(imageInfo as Map<String, Any>) },
        imageSource = (source.getValue("imageSource")).takeIf { it != null && it != JSONObject.NULL }?.let { imageSource -> ImageSource(imageSource as Map<String, Any?>) }
    )

    
constructor(json: JSONObject) : this(json.toMap())
fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        put("refInfo", refInfo.toJson(config))
        put("imageInfo", imageInfo.toJson(config))
        put("imageSource", imageSource?.let { it.toJson(config) } ?: JSONObject.NULL)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        refInfo.writeToParcel(dest, flags)
        imageInfo.writeToParcel(dest, flags)
        // A 0 or 1 flag comes before the source so Creator knows whether to read one; the field
        // order here must match Creator's reads.
        when (val imageSource = this.imageSource) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                imageSource.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ImageRefProfile> {
        /**
         * Reads imageInfo back as two ints placed right after refInfo, then the presence flag.
         */
        override fun createFromParcel(parcel: Parcel) = ImageRefProfile(
            refInfo = RefCountedObjectProfile.CREATOR.createFromParcel(parcel),
            imageInfo = ImageProfile(parcel.readInt(), parcel.readInt()),
            imageSource = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<ImageRefProfile>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageRefProfile> = Creator()
    }
}
