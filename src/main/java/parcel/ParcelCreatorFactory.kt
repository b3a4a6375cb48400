/*
 * Rebuilds three configuration types from a parcel by positional reads. The kind number picks a
 * constructor call whose arguments are read in order, so each read here must line up with the
 * matching field write, or every later value comes out shifted. createFromParcel and newArray
 * switch on the same kinds (7, 12 and 20), and both throw IllegalArgumentException for any other
 * kind.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import app.ui.style.ThemeMode
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.Palette
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorIntroScreenConfiguration
import kotlinx.parcelize.parcelableCreator

/**
 * The Parcelable creator shared by the screen configurations; [kind] tells which type it reads, in
 * the order that type's writeToParcel wrote it.
 */
class ParcelCreatorFactory<T>(private val kind: Int) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        // Reads four nested parcelables, then an Int taken as a Boolean (any nonzero value is
        // true), then three more parcelables. Each parcelable() call throws if null was written in
        // its place.
        7 -> DocumentDataExtractorIntroScreenConfiguration(
            source.parcelable(), source.parcelable(), source.parcelable(), source.parcelable(), source.readInt() != 0,
            source.parcelable(), source.parcelable(), source.parcelable(),
        )
        // The theme is read as its enum name: a null string throws on !!, and an unknown name
        // makes valueOf throw.
        12 -> CameraPermissionScreen(
            ThemeMode.valueOf(source.readString()!!),
            source.color(),
            source.color(),
            IconStyle.CREATOR.createFromParcel(source),
            parcelableCreator<ButtonConfiguration>().createFromParcel(source),
            parcelableCreator<ButtonConfiguration>().createFromParcel(source),
            StyledText.CREATOR.createFromParcel(source),
            StyledText.CREATOR.createFromParcel(source),
        )
        20 -> Palette(
            source.color(), source.color(), source.color(), source.color(), source.color(), source.color(), source.color(), source.color(),
            source.color(), source.color(), source.color(), source.color(), source.color(), source.color(), source.color(), source.color(),
        )
        else -> throw IllegalArgumentException("No parcelable type of kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T> = when (kind) {
        7 -> arrayOfNulls<DocumentDataExtractorIntroScreenConfiguration>(size)
        12 -> arrayOfNulls<CameraPermissionScreen>(size)
        20 -> arrayOfNulls<Palette>(size)
        else -> throw IllegalArgumentException("No parcelable type of kind $kind")
    } as Array<T>

    private fun <P : Parcelable> Parcel.parcelable(): P = readParcelable(ParcelCreatorFactory::class.java.classLoader)!!

    /**
     * Unlike parcelable(), this reads the colour's fields directly, with no class name before
     * them, so the writer has to use writeToParcel for colours rather than writeParcelable.
     */
    private fun Parcel.color(): GalleroColor = parcelableCreator<GalleroColor>().createFromParcel(this)
}
