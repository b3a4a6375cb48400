/*
 * Groups barcode formats into fixed read-only lists in the companion: one-dimensional,
 * two-dimensional, postal, pharma, a common set and all. An instance carries no state. The Map and
 * JSONObject constructors ignore their input, clone and default return a fresh empty instance, and
 * toJson yields an empty object. Parceling still writes and reads one int, which keeps the read
 * position in step with the writer when this object sits inside a larger parcel.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

class BarcodeFormats() : Parcelable {

    companion object {
        @JvmStatic
        fun default(): BarcodeFormats = BarcodeFormats()

        /**
         * 21 formats; CODE_32, PHARMA_CODE, PZN_7 and PZN_8 also appear in pharma.
         */
        @JvmStatic
        val oned: List<BarcodeFormat> = listOf(
            BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_11,
            BarcodeFormat.CODE_25,
            BarcodeFormat.CODE_32,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128,
            BarcodeFormat.DATABAR,
            BarcodeFormat.DATABAR_EXPANDED,
            BarcodeFormat.DATABAR_LIMITED,
            BarcodeFormat.EAN_8,
            BarcodeFormat.EAN_13,
            BarcodeFormat.IATA_2_OF_5,
            BarcodeFormat.INDUSTRIAL_2_OF_5,
            BarcodeFormat.ITF,
            BarcodeFormat.MSI_PLESSEY,
            BarcodeFormat.PHARMA_CODE,
            BarcodeFormat.PZN_7,
            BarcodeFormat.PZN_8,
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E
        )

        /**
         * 8 formats, none of which appear in oned or postal.
         */
        @JvmStatic
        val twod: List<BarcodeFormat> = listOf(
            BarcodeFormat.AZTEC,
            BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.MAXI_CODE,
            BarcodeFormat.MICRO_QR_CODE,
            BarcodeFormat.MICRO_PDF_417,
            BarcodeFormat.PDF_417,
            BarcodeFormat.QR_CODE,
            BarcodeFormat.RMQR_CODE
        )

        @JvmStatic
        val postal: List<BarcodeFormat> = listOf(
            BarcodeFormat.AUSTRALIA_POST,
            BarcodeFormat.JAPAN_POST,
            BarcodeFormat.ROYAL_MAIL,
            BarcodeFormat.ROYAL_TNT_POST,
            BarcodeFormat.USPS_INTELLIGENT_MAIL
        )

        /**
         * PHARMA_CODE_TWO_TRACK is the only entry here that oned does not also hold.
         */
        @JvmStatic
        val pharma: List<BarcodeFormat> = listOf(
            BarcodeFormat.CODE_32,
            BarcodeFormat.PHARMA_CODE,
            BarcodeFormat.PHARMA_CODE_TWO_TRACK,
            BarcodeFormat.PZN_7,
            BarcodeFormat.PZN_8
        )

        /**
         * 16 formats, each also in oned or twod. AZTEC, DATA_MATRIX, PDF_417 and QR_CODE come from
         * twod and the rest from oned.
         */
        @JvmStatic
        val common: List<BarcodeFormat> = listOf(
            BarcodeFormat.AZTEC,
            BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128,
            BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.DATABAR,
            BarcodeFormat.DATABAR_EXPANDED,
            BarcodeFormat.DATABAR_LIMITED,
            BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8,
            BarcodeFormat.ITF,
            BarcodeFormat.PDF_417,
            BarcodeFormat.QR_CODE,
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E
        )

        /**
         * 36 formats: the union of oned (21), twod (8), postal (5) and pharma, which adds
         * PHARMA_CODE_TWO_TRACK, plus GS1_COMPOSITE, which no other list holds. The count is 21 +
         * 8 + 5 + 1 + 1 = 36.
         */
        @JvmStatic
        val all: List<BarcodeFormat> = listOf(
            BarcodeFormat.AUSTRALIA_POST,
            BarcodeFormat.AZTEC,
            BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_11,
            BarcodeFormat.CODE_25,
            BarcodeFormat.CODE_32,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128,
            BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.DATABAR,
            BarcodeFormat.DATABAR_EXPANDED,
            BarcodeFormat.DATABAR_LIMITED,
            BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8,
            BarcodeFormat.GS1_COMPOSITE,
            BarcodeFormat.IATA_2_OF_5,
            BarcodeFormat.INDUSTRIAL_2_OF_5,
            BarcodeFormat.ITF,
            BarcodeFormat.JAPAN_POST,
            BarcodeFormat.MAXI_CODE,
            BarcodeFormat.MICRO_PDF_417,
            BarcodeFormat.MICRO_QR_CODE,
            BarcodeFormat.MSI_PLESSEY,
            BarcodeFormat.PDF_417,
            BarcodeFormat.PHARMA_CODE,
            BarcodeFormat.PHARMA_CODE_TWO_TRACK,
            BarcodeFormat.PZN_7,
            BarcodeFormat.PZN_8,
            BarcodeFormat.QR_CODE,
            BarcodeFormat.RMQR_CODE,
            BarcodeFormat.ROYAL_MAIL,
            BarcodeFormat.ROYAL_TNT_POST,
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E,
            BarcodeFormat.USPS_INTELLIGENT_MAIL
        )

        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormats> = object : Parcelable.Creator<BarcodeFormats> {
            // The int is read and discarded. It has to be consumed because writeToParcel always
            // writes one, and skipping it would shift every later read from the same parcel.
            override fun createFromParcel(parcel: Parcel): BarcodeFormats {
                parcel.readInt()
                return BarcodeFormats()
            }

            override fun newArray(size: Int): Array<BarcodeFormats?> = arrayOfNulls(size)
        }
    }

    /**
     * There is no state to copy, so any two instances are interchangeable.
     */
    fun clone(): BarcodeFormats {
        return BarcodeFormats()
    }

    /**
     * The map is never inspected; any content yields the same empty instance.
     */
    constructor(source: Map<String, Any?>) :
            this()

    constructor(json: JSONObject) : this(
        json.toMap()
    )

    /**
     * config is unused and the object stays empty, which matches the Map constructor reading
     * nothing back.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No fields to write; only a marker value is written.
        parcel.writeInt(1)
    }
}
