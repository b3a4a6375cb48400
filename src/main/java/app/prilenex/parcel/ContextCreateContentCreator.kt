package app.prilenex.parcel

import android.os.Parcel
import android.os.Parcelable
import com.facebook.gamingservices.model.ContextCreateContent

/** The CREATOR used by [android.os.Parcelable] on [ContextCreateContent] */
class ContextCreateContentCreator : Parcelable.Creator<ContextCreateContent> {
  /**
   * Instantiates a new [ContextCreateContent] object from the given [Parcel].
   *
   * @param parcel the parcel containing the data
   * @return the [ContextCreateContent] object that has been created
   */
  override fun createFromParcel(parcel: Parcel): ContextCreateContent = ContextCreateContent(parcel)

  /**
   * Instantiates an array of [ContextCreateContent] objects with the given size.
   *
   * @param size the size of the array
   * @return an array of [ContextCreateContent] objects with the given size
   */
  override fun newArray(size: Int): Array<ContextCreateContent?> = arrayOfNulls(size)
}
