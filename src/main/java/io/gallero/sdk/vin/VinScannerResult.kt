/*
 * Pairs the text pattern result of a VIN scan with the barcode result. Both can be built from a
 * map or JSON, turned back into JSON, written to a Parcel and copied. Both parts are required: the
 * map constructor and the parcel reader have no defaults for a missing part.
 */
package io.gallero.sdk.vin

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.textpattern.TextPatternScannerResult

import org.json.JSONException
import org.json.JSONObject

/**
 * Result of a vin scanner.
 */
data class VinScannerResult(
    /**
     * Result of text pattern scanning
     */
    val textResult: TextPatternScannerResult,
    /**
     * Barcode information and extracted VIN if any
     */
    val barcodeResult: VinBarcodeResult
) : Parcelable {

    /**
     * getValue throws when either key is absent. The unchecked casts fail at runtime if a value is
     * not a map.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        textResult = TextPatternScannerResult(source.getValue("textResult") as Map<String, Any?>),
        barcodeResult = VinBarcodeResult(source.getValue("barcodeResult") as Map<String, Any?>)
    )

    constructor(json: JSONObject) : this(json.toMap())

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()

        // Passes the same config to each part, so both parts are serialized under the same
        // settings.
        json.put("textResult", this.textResult.toJson(config))
        json.put("barcodeResult", this.barcodeResult.toJson(config))

        return json
    }

    override fun describeContents(): Int = 0

    /**
     * The text part is written with writeParcelable, which stores its class as well. The barcode
     * part is written inline with no header, so createFromParcel must read the two parts in this
     * order with matching calls.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(textResult, flags)
        barcodeResult.writeToParcel(dest, flags)
    }

    /**
     * Each part is copied through its own copy method.
     */
    fun clone(): VinScannerResult {
        return VinScannerResult(
            textResult = this.textResult.clone(),
            barcodeResult = this.barcodeResult.deepCopy()
        )
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VinScannerResult> {
            // The !! throws if the parcel holds null where the text result should be.
            override fun createFromParcel(parcel: Parcel) = VinScannerResult(
                textResult = parcel.readParcelable(VinScannerResult::class.java.classLoader)!!,
                barcodeResult = VinBarcodeResult.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<VinScannerResult>(size)
        }
    }
}
