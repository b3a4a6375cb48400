/*
 * Pairs one barcode item with how often it was seen, and can be built from a string-keyed map,
 * copied, closed, or sent through a Parcel. A flag makes close act only on its first call per
 * instance.
 */
package io.gallero.sdk.barcode.ui.result.model

import android.os.Parcelable

import io.gallero.sdk.barcode.BarcodeItem

data class BarcodeScannerUiItemInternal(

        /**
         * The barcode item containing barcode result.
         */
        val barcode: BarcodeItem,

        /**
         * Indicates how many times the barcode item was appeared during the processing of images.
         */
        val count: Int
) : AutoCloseable, Parcelable {

    /**
     * Declared outside the primary constructor, so it is not part of equals, hashCode or copy, and
     * every new instance starts unclosed.
     */
    private var _closed = false
    /**
     * Both keys must be present, since getValue throws NoSuchElementException on a missing one;
     * count accepts any Number, so 3.0 becomes 3.
     */
    constructor(source: Map<String, Any?>) : this(
            barcode = BarcodeItem(source.getValue("barcode") as Map<String, Any?>),
            count = (source.getValue("count") as Number).toInt()
    )


    public fun clone(): BarcodeScannerUiItemInternal {

        return BarcodeScannerUiItemInternal(barcode = barcode.clone(), count = this.count)
    }

    override fun close() {
        if (_closed) return
        barcode.close()
        _closed = true
    }

    /**
     * Reads the fields in the order writeToParcel writes them, barcode first then count; a null
     * barcode throws.
     */
    companion object CREATOR : Parcelable.Creator<BarcodeScannerUiItemInternal> {

        override fun createFromParcel(parcel: android.os.Parcel):
                BarcodeScannerUiItemInternal = BarcodeScannerUiItemInternal(
                barcode = parcel.readParcelable(BarcodeScannerUiItemInternal::class.java.classLoader)!!,
                count = parcel.readInt()

        )

        override fun newArray(size: Int): Array<BarcodeScannerUiItemInternal?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeParcelable(barcode, flags)
        dest.writeInt(count)
    }


}
