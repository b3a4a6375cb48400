/*
 * Holds the barcodes found by one scan together with a success flag, and builds it from a
 * string-keyed map or a JSONObject or writes it back to JSON. close closes every contained item
 * once, guarded by a flag that is not parcelled, while deepCopy builds a new result from each
 * item's clone().
 */
package io.gallero.sdk.barcode

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 * This class contains result of the barcode scanning.
 */
@Parcelize
data class BarcodeScannerResult(
    /**
     * List of `BarcodeItem`s detected on the image.
     */
    val barcodes: List<BarcodeItem>,
    /**
     * If scanning was successful, then the value of this property is `true`, `false` otherwise.
     */
    @get:JvmName("getSuccess")
    val success: Boolean,
) : AutoCloseable, Parcelable {

    /**
     * getValue throws if either key is absent, and the casts throw if "barcodes" is not a list of
     * maps or "success" is not a Boolean.
     */
    constructor(source: Map<String, Any?>) : this(
        barcodes = (source.getValue("barcodes") as List<Any?>).map { BarcodeItem(it as Map<String, Any?>) }.toList(),
        success = source.getValue("success") as Boolean,
    )

    constructor(json: JSONObject) : this(json.toMap())

    override fun close() {
        // A second close call returns here, so items are never closed twice through this result.
        if (_closed) return
        for (obj in barcodes) {
            obj.close()
        }
        _closed = true
    }

    fun deepCopy(): BarcodeScannerResult = BarcodeScannerResult(
        barcodes = barcodes.map { it.clone() },
        success = success,
    )

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val obj = JSONObject()
        val barcodes = JSONArray()
        for (item in this.barcodes) {
            barcodes.put(item.toJson(config))
        }
        obj.put("barcodes", barcodes)
        obj.put("success", this.success)
        return obj
    }

    /**
     * Excluded from the parcel, so a result read back from a Parcel starts as not closed.
     */
    @IgnoredOnParcel
    private var _closed: Boolean = false
}
