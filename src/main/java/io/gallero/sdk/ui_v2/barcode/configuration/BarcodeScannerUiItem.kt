package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

data class BarcodeScannerUiItem constructor(
    val barcode: BarcodeItem,
    val count: Int
) : AutoCloseable, Parcelable {

    /**
     * Both keys are required: getValue throws NoSuchElementException when one is missing. Any
     * Number is accepted for count and truncated by toInt, so 2.9 becomes 2.
     */
    constructor(source: Map<String, Any?>) : this(
        source.getValue("barcode").let { BarcodeItem(it as Map<String, Any?>) },
        (source.getValue("count") as Number).toInt()
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Creates a deep copy of the given [BarcodeScannerUiItem].
     */
    fun clone(): BarcodeScannerUiItem {
        return BarcodeScannerUiItem(
            barcode = barcode.clone(),
            count = count
        )
    }

    /**
     * Closing this object releases associated resources.
     * Any further usage of the object after calling close() may result in runtime errors.
     */
    private var _closed = false // multiple calls to close() won't have any effect.
    override fun close() {
        if (_closed) return

        barcode.close()

        _closed = true
    }

    /**
     * Creates a JSONObject representation of this [BarcodeScannerUiItem] object.
     *
     * @param [config]  A [ToJsonConfiguration] object that can be used to customize the produced JSON.
     * @return [JSONObject]  The produced JSON object.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject().apply {
            put("barcode", barcode.toJson(config))
            put("count", count)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(barcode, flags)
        dest.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<BarcodeScannerUiItem> {
        override fun createFromParcel(parcel: Parcel): BarcodeScannerUiItem {
            // Reads must follow the order in writeToParcel: barcode first, then count. The !!
            // throws if no barcode was written.
            return BarcodeScannerUiItem(parcel.readParcelable(BarcodeScannerUiItem::class.java.classLoader)!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<BarcodeScannerUiItem?> {
            return arrayOfNulls(size)
        }
    }
}
