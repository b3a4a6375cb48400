package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONArray
import org.json.JSONObject

data class BarcodeScannerUiResult constructor(
    val selectedZoomFactor: Double = 1.0,
    val items: List<BarcodeScannerUiItem> = listOf()
) : AutoCloseable, Parcelable {

    /**
     * Missing keys fall back to the primary constructor's defaults, a zoom of 1.0 and an empty
     * list. A key that is present but null fails the cast, and every list element must be a map.
     */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("selectedZoomFactor")) (source["selectedZoomFactor"] as Number).toDouble() else 1.0,
        if (source.containsKey("items")) (source["items"] as List<Any?>).map { it -> it.let { it as Map<String, Any?> }.let { BarcodeScannerUiItem(it) } } else listOf()
    )

    constructor(json: JSONObject) : this(json.toMap())

    companion object {
        /**
         * The default factory instance.
         */
        @JvmStatic
        fun default(): BarcodeScannerUiResult {
            return BarcodeScannerUiResult(
                selectedZoomFactor = 1.0,
                items = emptyList()
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeScannerUiResult> = object : Parcelable.Creator<BarcodeScannerUiResult> {
            override fun createFromParcel(parcel: Parcel): BarcodeScannerUiResult {
                val selectedZoomFactor = parcel.readDouble()
                // The item count is written before the items themselves.
                val size = parcel.readInt()
                val items = ArrayList<BarcodeScannerUiItem>(size)
                // Items are read through the item CREATOR directly to match the inline write. A
                // count of zero yields an empty list.
                repeat(size) { items.add(BarcodeScannerUiItem.CREATOR.createFromParcel(parcel)) }
                return BarcodeScannerUiResult(selectedZoomFactor, items)
            }

            override fun newArray(size: Int): Array<BarcodeScannerUiResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Creates a deep copy of the given [BarcodeScannerUiResult].
     */
    fun clone(): BarcodeScannerUiResult {
        return BarcodeScannerUiResult(
            selectedZoomFactor = selectedZoomFactor,
            items = items.map { it.clone() }
        )
    }

    /**
     * Closing this object releases associated resources.
     * Any further usage of the object after calling close() may result in runtime errors.
     */
    private var _closed = false // multiple calls to close() won't have any effect.
    override fun close() {
        if (_closed) return

        // Closing the result also closes every item it holds, including items already handed out
        // through the items list.
        items.forEach { it.close() }

        _closed = true
    }

    /**
     * Creates a JSONObject representation of this [BarcodeScannerUiResult] object.
     *
     * @param [config]  A [ToJsonConfiguration] object that can be used to customize the produced JSON.
     * @return [JSONObject]  The produced JSON object.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject().apply {
            put("selectedZoomFactor", selectedZoomFactor)
            put("items", JSONArray().apply { items.forEach { put(it.toJson(config)) } })
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel layout: zoom, item count, then each item's fields written inline rather than through
     * writeParcelable. createFromParcel relies on exactly this order and form.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(selectedZoomFactor)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }
}
