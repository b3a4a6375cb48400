package app.prilenex.parcel

import android.os.Parcel
import android.os.Parcelable
import com.facebook.gamingservices.model.ContextSwitchContent

/**
 * The CREATOR used by [android.os.Parcelable] on [ContextSwitchContent]
 */
class ContextSwitchContentCreator : Parcelable.Creator<ContextSwitchContent> {
    /**
     * Instantiates a new [ContextSwitchContent] object from the given [Parcel].
     *
     * @param parcel the parcel containing the data
     * @return a [ContextSwitchContent] object that has been created
     */
    override fun createFromParcel(parcel: Parcel): ContextSwitchContent = ContextSwitchContent(parcel)

    /**
     * Instantiates an array of [ContextSwitchContent] objects with the given size.
     *
     * @param size the size of the array
     * @return an array of [ContextSwitchContent] objects with the given size
     */
    override fun newArray(size: Int): Array<ContextSwitchContent?> = arrayOfNulls(size)
}
