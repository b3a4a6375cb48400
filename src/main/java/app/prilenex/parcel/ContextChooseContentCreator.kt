package app.prilenex.parcel

import android.os.Parcel
import android.os.Parcelable
import com.facebook.gamingservices.model.ContextChooseContent

/**
 * The CREATOR used by [android.os.Parcelable] on [ContextChooseContent]
 */
class ContextChooseContentCreator : Parcelable.Creator<ContextChooseContent> {
    /**
     * Instantiates a new [ContextChooseContent] object from the given [Parcel].
     *
     * @param parcel the parcel containing the data
     * @return the [ContextChooseContent] object that has been created
     */
    override fun createFromParcel(parcel: Parcel): ContextChooseContent = ContextChooseContent(parcel)

    /**
     * Instantiates an array of [ContextChooseContent] objects with the given size.
     *
     * @param size the size of the array
     * @return an array of [ContextChooseContent] objects with the given size
     */
    override fun newArray(size: Int): Array<ContextChooseContent?> = arrayOfNulls(size)
}
