/*
 * Recreates one of two value types from a Parcel, chosen by the integer type code given at
 * construction. Code 0 yields CaptureInfo and any other code yields ZoomRange. The read order must
 * match the order in which the fields were written.
 */
package app.camera6

import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.camera.ZoomRange

class ParcelableCreator(private val type: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        when(type) {
            CAPTURE_INFO -> {
                // The second int is read as a boolean: any nonzero value means true.
                return CaptureInfo(parcel.readInt(), parcel.readInt() != 0)
            }
            else -> {
                // Reads two floats in order and passes them to ZoomRange as its two constructor
                // arguments.
                return ZoomRange(parcel.readFloat(), parcel.readFloat())
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        when(type) {
            CAPTURE_INFO -> {
                // Creates an array of the concrete element type and casts it to the generic
                // signature, so unchecked-cast warnings are suppressed.
                return arrayOfNulls<CaptureInfo>(size) as Array<Any?>
            }
            else -> {
                return arrayOfNulls<ZoomRange>(size) as Array<Any?>
            }
        }
    }

    companion object {
        private const val CAPTURE_INFO = 0
    }
}
