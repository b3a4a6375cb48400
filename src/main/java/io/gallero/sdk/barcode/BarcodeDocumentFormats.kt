/*
 * Holds a stateless, parcelable document-format configuration together with two static tables. The
 * first lists all document formats. The second maps each document format to the barcode
 * symbologies that can carry it. Both constructors discard their input, toJson always returns an
 * empty object, and clone builds a new instance, so all instances are interchangeable.
 */
package io.gallero.sdk.barcode

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 *  Holds a list of possible document formats with supporting functionality.
 */
@Parcelize
class BarcodeDocumentFormats() : Parcelable {

    // The class has no properties, so the JSON object stays empty.
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject()
    }

    /**
     * There is no state to copy, so a new instance equals a copy.
     */
    fun clone(): BarcodeDocumentFormats {
        val clone = BarcodeDocumentFormats()
        return clone
    }

    /**
     * The map is never read, so any map yields the same object; the JSONObject constructor
     * converts through toMap into this one.
     */
    constructor(source: Map<String, Any?>) : this()

    constructor(json: JSONObject) : this(json.toMap())

    companion object {
        // Holds all 11 enum constants in declaration order, and is the default for
        // BarcodeDocumentParser.setConfiguration.
        @JvmStatic
        val all = listOf(
            BarcodeDocumentFormat.AAMVA,
            BarcodeDocumentFormat.BOARDING_PASS,
            BarcodeDocumentFormat.DE_MEDICAL_PLAN,
            BarcodeDocumentFormat.MEDICAL_CERTIFICATE,
            BarcodeDocumentFormat.ID_CARD_PDF_417,
            BarcodeDocumentFormat.SEPA,
            BarcodeDocumentFormat.SWISS_QR,
            BarcodeDocumentFormat.VCARD,
            BarcodeDocumentFormat.GS1,
            BarcodeDocumentFormat.HIBC,
            BarcodeDocumentFormat.BRITISH_COLUMBIA_DRIVER_LICENSE
        )

        // Has an entry for each of the 11 document formats; for example BOARDING_PASS is found in
        // PDF_417, AZTEC or QR_CODE, while AAMVA needs PDF_417 only.
        @JvmStatic
        val documentBarcodeFormats: Map<BarcodeDocumentFormat, List<BarcodeFormat>> = mapOf(
            Pair(BarcodeDocumentFormat.AAMVA, listOf(BarcodeFormat.PDF_417)),
            Pair(BarcodeDocumentFormat.ID_CARD_PDF_417, listOf(BarcodeFormat.PDF_417)),
            Pair(BarcodeDocumentFormat.SEPA, listOf(BarcodeFormat.QR_CODE)),
            Pair(BarcodeDocumentFormat.MEDICAL_CERTIFICATE, listOf(BarcodeFormat.PDF_417)),
            Pair(BarcodeDocumentFormat.DE_MEDICAL_PLAN, listOf(BarcodeFormat.DATA_MATRIX)),
            Pair(BarcodeDocumentFormat.BOARDING_PASS, listOf(BarcodeFormat.PDF_417, BarcodeFormat.AZTEC, BarcodeFormat.QR_CODE)),
            Pair(BarcodeDocumentFormat.VCARD, listOf(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX)),
            Pair(BarcodeDocumentFormat.SWISS_QR, listOf(BarcodeFormat.QR_CODE)),
            Pair(BarcodeDocumentFormat.GS1, listOf(
                BarcodeFormat.CODE_128,
                BarcodeFormat.AZTEC,
                BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.DATABAR,
                BarcodeFormat.DATABAR_EXPANDED,
                BarcodeFormat.DATABAR_LIMITED,
                BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8,
                BarcodeFormat.GS1_COMPOSITE,
                BarcodeFormat.ITF,
                BarcodeFormat.MICRO_PDF_417,
                BarcodeFormat.PDF_417,
                BarcodeFormat.QR_CODE,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E)),
            Pair(BarcodeDocumentFormat.HIBC, listOf(
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_128,
                BarcodeFormat.AZTEC,
                BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.MICRO_PDF_417,
                BarcodeFormat.PDF_417,
                BarcodeFormat.QR_CODE)),
            Pair(BarcodeDocumentFormat.BRITISH_COLUMBIA_DRIVER_LICENSE, listOf(BarcodeFormat.PDF_417))
        )

        // Same as calling the no-argument constructor.
        @JvmStatic
        fun default(): BarcodeDocumentFormats {
            return BarcodeDocumentFormats()
        }
    }
}
