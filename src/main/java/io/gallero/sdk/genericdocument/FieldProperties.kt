/*
 * Carries a field's display name and visibility state as a Parcelable, writing the name first and
 * then the state's enum name, which CREATOR reads back in that order.
 */
package io.gallero.sdk.genericdocument

import android.os.Parcel
import android.os.Parcelable

public data class FieldProperties(
    val displayName: String,
    val displayState: DisplayState
) : Parcelable {

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(displayName)
    dest.writeString(displayState.name)
  }

  public enum class DisplayState {
    Hidden,
    VisibleIfNotEmpty,
    AlwaysVisible,
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<FieldProperties> = object :
        Parcelable.Creator<FieldProperties> {
      public override fun createFromParcel(source: Parcel): FieldProperties = FieldProperties(
          displayName = source.readString()!!,
          displayState = source.readString()?.let { DisplayState.valueOf(it) }!!
      )
      public override fun newArray(size: Int): Array<FieldProperties?> = arrayOfNulls(size)
    }
  }
}
