package io.gallero.sdk.camera

import android.os.Parcel
import android.os.Parcelable

import app.camera6.ParcelableCreator

import java.io.Serializable

/**
 * Capture information of a picture.
 */
data class CaptureInfo(
    /**
     * The orientation of the captured image.
     */
    val imageOrientation: Int,
    /**
     * `true` if the picture was taken automatically and `false` if the picture was taken manually.
     */
    val isCapturedAutomatically: Boolean
): Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(imageOrientation)
        // The boolean is stored as the int 1 or 0, after the orientation. Reading must use the
        // same order.
        dest.writeInt(if (isCapturedAutomatically) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CaptureInfo> = ParcelableCreator(0) as Parcelable.Creator<CaptureInfo>
    }
}
