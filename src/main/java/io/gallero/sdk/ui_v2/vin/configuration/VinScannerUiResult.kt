/*
 * Bundles a text-pattern scan result with a VIN barcode result and converts the pair between a
 * string-keyed map or JSONObject, an Android Parcel and JSON. The map constructor reads both
 * entries with getValue, so a missing "textResult" or "barcodeResult" key throws
 * NoSuchElementException, and a value that is not a map fails the cast. writeToParcel and CREATOR
 * must use the same order: the text result first, then the barcode result.
 */
package io.gallero.sdk.ui_v2.vin.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.textpattern.TextPatternScannerResult
import io.gallero.sdk.vin.VinBarcodeResult

import org.json.JSONException
import org.json.JSONObject

/**
 * The complete Scan result data
 *
 * @property textResult Contains the data that was recognized using the VIN/text template feature.
 * @property barcodeResult Contains additional data that was recognized using the VIN/barcode feature.
 */
data class VinScannerUiResult(
    val textResult: TextPatternScannerResult,
    val barcodeResult: VinBarcodeResult,
) : Parcelable {

    internal constructor(source: Map<String, Any?>) : this(
        TextPatternScannerResult(source.getValue("textResult") as Map<String, Any?>),
        VinBarcodeResult(source.getValue("barcodeResult") as Map<String, Any?>)
    )

    /**
     * The JSON is first turned into a map and passed to the map constructor, so both input forms
     * follow the same key rules.
     */
    internal constructor(json: JSONObject) : this(json.toMap())

    @Suppress("Warnings")
    public fun clone(): VinScannerUiResult {
        // Builds a new instance from the parts' own clone and deepCopy calls rather than reusing
        // the same part objects.
        return VinScannerUiResult(
            textResult = this.textResult.clone(),
            barcodeResult = this.barcodeResult.deepCopy()
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.textResult, flags)
        dest.writeParcelable(this.barcodeResult, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VinScannerUiResult> = object : Parcelable.Creator<VinScannerUiResult> {
            // Both reads use this class's loader, and the !! turns a null read into a
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): VinScannerUiResult {
                return VinScannerUiResult(
                    parcel.readParcelable<TextPatternScannerResult>(VinScannerUiResult::class.java.classLoader)!!,
                    parcel.readParcelable<VinBarcodeResult>(VinScannerUiResult::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<VinScannerUiResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Writes the same two keys that the map constructor reads, and passes one config to both
     * parts.
     */
    @Suppress("Warnings")
    @Throws(JSONException::class)
    public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("textResult", textResult.toJson(config))
        json.put("barcodeResult", barcodeResult.toJson(config))
        return json
    }
}
