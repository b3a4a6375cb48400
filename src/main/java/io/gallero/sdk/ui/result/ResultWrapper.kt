/*
 * A Parcelable pair of a result id and a Class object, so the pair can travel inside an Intent or
 * Bundle. The Creator rebuilds the pair by reading the fields back in the order writeToParcel
 * wrote them.
 */
package io.gallero.sdk.ui.result

import android.os.Parcel
import android.os.Parcelable

data class ResultWrapper<T>(val resultId: String, val clazz: Class<T>) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultId)
        dest.writeSerializable(clazz)
    }

    class Creator : Parcelable.Creator<ResultWrapper<*>> {
        override fun createFromParcel(parcel: Parcel): ResultWrapper<*> {
            // The id string is read first, then the class, matching the write order. A null id
            // fails the !! check, and the Class<Any> cast is unchecked.
            return ResultWrapper(parcel.readString()!!, parcel.readSerializable() as Class<Any>)
        }

        override fun newArray(size: Int): Array<ResultWrapper<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ResultWrapper<*>> = Creator()
    }
}
