/*
 * Holds a minimum and maximum zoom ratio that can be written to a Parcel or serialized.
 * Construction clamps both values into `MIN_ZOOM..MAX_ZOOM` and swaps them if they are reversed,
 * so a new range is always ordered. The `var` properties can still be reassigned later without
 * these checks.
 */
package io.gallero.sdk.camera

import android.os.Parcel
import android.os.Parcelable

import app.camera6.ParcelableCreator

import java.io.Serializable

data class ZoomRange(var minZoomRatio: Float = MIN_ZOOM, var maxZoomRatio: Float = MAX_ZOOM): Parcelable, Serializable {

    companion object {

        /**
         * @suppress
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ZoomRange> = ParcelableCreator(1) as Parcelable.Creator<ZoomRange>
        const val MIN_ZOOM = 0.2f
        const val MAX_ZOOM = 100.0f
    }

    /**
     * Creates a new [ZoomRange] instance.
     *
     * @param minZoomRatio the minimum zoom ratio used for zooming (0.2 <= minZoomRatio <= 100.0).
     * @param maxZoomRatio the maximum zoom ratio used for zooming (0.2 <= maxZoomRatio <= 100.0).
     */
    init {
        this@ZoomRange.minZoomRatio = minZoomRatio.coerceIn(MIN_ZOOM, MAX_ZOOM)
        this@ZoomRange.maxZoomRatio = maxZoomRatio.coerceIn(MIN_ZOOM, MAX_ZOOM)
        // Example: `ZoomRange(150f, 0.1f)` clamps the values to 100.0 and 0.2, then swaps them,
        // giving min 0.2 and max 100.0.
        if (this@ZoomRange.minZoomRatio > this@ZoomRange.maxZoomRatio) {
            val temp = this@ZoomRange.minZoomRatio
            this@ZoomRange.minZoomRatio = this@ZoomRange.maxZoomRatio
            this@ZoomRange.maxZoomRatio = temp
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(minZoomRatio)
        dest.writeFloat(maxZoomRatio)
    }
}
