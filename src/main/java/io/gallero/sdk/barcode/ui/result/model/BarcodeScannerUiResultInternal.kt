/*
 * Holds the zoom factor and barcode items of one scanner run, built from a map, from a Parcel, or
 * with defaults of 1.0 and no items. clone copies each item through the item's own clone, and
 * close closes every item on its first call only. The parcel layout is the zoom as a double, the
 * item count as an int, then each item written by its own writeToParcel; Creator reads them back
 * in that order, calling the item CREATOR directly instead of readParcelable.
 */
package io.gallero.sdk.barcode.ui.result.model

import android.os.Parcel
import android.os.Parcelable

data class BarcodeScannerUiResultInternal(
        /**
         * A positive decimal number defining the optical zoom factor as applied to the scanner view.
         */
        val selectedZoomFactor: Double = 1.0,
        /**
         * The list of barcode items containing data related to successfully detected and, probably,
         * recognized barcodes.
         */
        val items: List<BarcodeScannerUiItemInternal> = emptyList()
        ) : AutoCloseable, Parcelable {

    private var _closed = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeScannerUiResultInternal> = Creator()

        @JvmStatic
        fun default() =
                BarcodeScannerUiResultInternal(
                        selectedZoomFactor = 1.0,

                        items = emptyList()

                )
    }

    /**
     * A missing "selectedZoomFactor" key gives 1.0. A missing "items" key gives an
     * empty list.
     */
    constructor(source: Map<String, Any?>) : this(
        selectedZoomFactor = if ("selectedZoomFactor" in source) (source["selectedZoomFactor"] as Number).toDouble() else 1.0,
        items = if ("items" in source) (source["items"] as List<Any?>).map { BarcodeScannerUiItemInternal(it as Map<String, Any?>) }.toList() else emptyList()
    )


    public fun clone(): BarcodeScannerUiResultInternal {

        return BarcodeScannerUiResultInternal(selectedZoomFactor = this.selectedZoomFactor, items = this.items.map { it.clone() })
    }

    override fun close() {
        // Later calls return at once, so items are closed only on the first call, in list order.
        if (_closed != false) return
        for (item in items) item.close()
        _closed = true
    }

    class Creator : Parcelable.Creator<BarcodeScannerUiResultInternal> {

        /**
         * readInt runs once to size the range, so a count of 2 reads exactly two items after the
         * double, and a negative count gives an empty list.
         */
        override fun createFromParcel(parcel: Parcel):
                BarcodeScannerUiResultInternal = BarcodeScannerUiResultInternal(
                selectedZoomFactor = parcel.readDouble(),

                items = (0 until parcel.readInt()).map {BarcodeScannerUiItemInternal.CREATOR.createFromParcel(parcel)}

        )

        override fun newArray(size: Int): Array<BarcodeScannerUiResultInternal?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(selectedZoomFactor)
        // The size goes first because Creator needs it to know how many items follow; items are
        // written inline with no class name, matching Creator's direct call to the item CREATOR.
        dest.writeInt(items.size)
        for (i in items) {
            i.writeToParcel(dest, flags)
        }
    }


}
