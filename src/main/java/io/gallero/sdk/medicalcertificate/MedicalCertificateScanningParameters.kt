/*
 * Holds five boolean switches for medical certificate scanning and moves them between forms: a
 * string-keyed map or JSON object, a JSON object produced by toJson, and an Android Parcel. The
 * map constructor and toJson use the same key names. The Parcel form relies on createFromParcel
 * reading the flags in exactly the order writeToParcel writes them.
 */
package io.gallero.sdk.medicalcertificate

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

data class MedicalCertificateScanningParameters(
    var shouldCropDocument: Boolean = true,
    var recognizePatientInfoBox: Boolean = true,
    var recognizeBarcode: Boolean = true,
    var extractCroppedImage: Boolean = false,
    var preprocessInput: Boolean = false,
) : Parcelable {
    companion object {

        /**
         * Returns default settings.
         */
        @JvmStatic
        fun default() = MedicalCertificateScanningParameters()

        @JvmField
        val CREATOR: Parcelable.Creator<MedicalCertificateScanningParameters> = Creator()
    }

    class Creator : Parcelable.Creator<MedicalCertificateScanningParameters> {
        /**
         * Each flag arrives as an int, and any nonzero value counts as true. The five reads follow
         * the constructor's parameter order, which must match the write order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): MedicalCertificateScanningParameters {
            return MedicalCertificateScanningParameters(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<MedicalCertificateScanningParameters?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * An absent key takes the same default as the primary constructor. A key that is present with
     * a null or non-Boolean value fails the cast and does not fall back to the default.
     */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("shouldCropDocument")) source["shouldCropDocument"] as Boolean else true,
        if (source.containsKey("recognizePatientInfoBox")) source["recognizePatientInfoBox"] as Boolean else true,
        if (source.containsKey("recognizeBarcode")) source["recognizeBarcode"] as Boolean else true,
        if (source.containsKey("extractCroppedImage")) source["extractCroppedImage"] as Boolean else false,
        if (source.containsKey("preprocessInput")) source["preprocessInput"] as Boolean else false,
    )
    /**
     * Delegates to the map constructor, so JSON key handling and defaults are identical.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Creates a copy of the current settings.
     */
    fun clone(): MedicalCertificateScanningParameters = MedicalCertificateScanningParameters(
        shouldCropDocument,
        recognizePatientInfoBox,
        recognizeBarcode,
        extractCroppedImage,
        preprocessInput,
    )

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject()
        .also { json ->
            json.put("shouldCropDocument", shouldCropDocument)
            json.put("recognizePatientInfoBox", recognizePatientInfoBox)
            json.put("recognizeBarcode", recognizeBarcode)
            json.put("extractCroppedImage", extractCroppedImage)
            json.put("preprocessInput", preprocessInput)
        }

    override fun describeContents() = 0

    /**
     * Encodes true as 1 and false as 0, in constructor order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (shouldCropDocument) 1 else 0)
        writeInt(if (recognizePatientInfoBox) 1 else 0)
        writeInt(if (recognizeBarcode) 1 else 0)
        writeInt(if (extractCroppedImage) 1 else 0)
        writeInt(if (preprocessInput) 1 else 0)
    }
}
