/*
 * Holds the outcome of one medical certificate scan and moves it between three forms. A Map or
 * JSONObject is read by the secondary constructors, toJson writes JSON, and writeToParcel writes
 * an Android Parcel that the nested Creator reads back in the same field order. The only thing
 * close() releases is the cropped image, and a flag guards it so repeated calls do nothing.
 * equals, hashCode and clone cover every constructor field, and clone rebuilds the nested objects
 * and the image reference.
 */
package io.gallero.sdk.medicalcertificate

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.image.ImageRef
import org.json.JSONArray
import org.json.JSONObject

data class MedicalCertificateScanningResult(
    val scanningSuccessful: Boolean = false,

    val patientInfoBox: MedicalCertificatePatientInfoBox,

    val checkBoxes: List<MedicalCertificateCheckBox>,

    val dates: List<MedicalCertificateDateRecord>,

    /**
     * The type of the form.
     */
    val formType: MedicalCertificateFormType = MedicalCertificateFormType.UNKNOWN,

    /**
     * How many 90 degree rotations clockwise were performed to the original input image
     * so that the patient data is in proper reading position (portrait).
     *
     * Could be from the set { 0, 1, 2, 3 }
     * - 0: no rotation was performed
     * - 1: rotation of 90 degrees clockwise
     * - 2: rotation of 180 degrees
     * - 3: rotation of 270 degrees (90 degrees counter-clockwise)
     */
    val clockwiseRotations: Int = 0,

    /**
     * The cropped and perspective rectified result image.
     */
    val croppedImage: ImageRef? = null,

    val scaleX: Double = 1.0,

    val scaleY: Double = 1.0,

    val documentDetectionResult: DocumentDetectionResult?,

) : AutoCloseable, Parcelable {

    /**
     * Not a constructor property, so it is left out of equals, hashCode, parcelling and JSON, and
     * a clone or copy starts unclosed.
     */
    private var _closed: Boolean = false

    override fun close() {
        if (_closed) return

        croppedImage?.close()
        _closed = true
    }

    /**
     * Keys that have defaults may be missing. patientInfoBox, checkBoxes, dates and
     * documentDetectionResult are read with getValue, so a missing one throws
     * NoSuchElementException. Numbers are cast to Number, so an Integer 1 or a Long 1 both give
     * clockwiseRotations 1. A null or JSONObject.NULL croppedImage or documentDetectionResult
     * becomes null.
     */
    constructor(source: Map<String, Any?>) : this(
        scanningSuccessful = if (source.containsKey("scanningSuccessful")) source["scanningSuccessful"] as Boolean else false,
        patientInfoBox = MedicalCertificatePatientInfoBox((source.getValue("patientInfoBox") as Map<String, Any?>)),
        checkBoxes = ((source.getValue("checkBoxes") as List<*>)).map { (it as Map<String, Any?>).let { MedicalCertificateCheckBox(it) } }.toList(),
        dates = ((source.getValue("dates") as List<*>)).map { (it as Map<String, Any?>).let { MedicalCertificateDateRecord(it) } }.toList(),
        formType = if (source.containsKey("formType")) MedicalCertificateFormType.fromJson((source["formType"] as String)) else MedicalCertificateFormType.UNKNOWN,
        clockwiseRotations = if (source.containsKey("clockwiseRotations")) (source["clockwiseRotations"] as Number).toInt() else 0,
        croppedImage = if (source.containsKey("croppedImage")) source["croppedImage"].let { if (it != null && it != JSONObject.NULL) ImageRef.fromJson((source["croppedImage"] as Map<String, Any?>)) else null } else null,
        scaleX = if (source.containsKey("scaleX")) (source["scaleX"] as Number).toDouble() else 1.0,
        scaleY = if (source.containsKey("scaleY")) (source["scaleY"] as Number).toDouble() else 1.0,
        documentDetectionResult = source.getValue("documentDetectionResult")?.takeUnless { it == JSONObject.NULL }?.let { DocumentDetectionResult((source.getValue("documentDetectionResult") as Map<String, Any?>)) },
    )

    constructor(json: JSONObject) : this(json.toMap())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and the Creator reads any non-zero int back as true.
        parcel.writeInt(if (this.scanningSuccessful) 1 else 0)
        patientInfoBox.writeToParcel(parcel, flags)
        // The count goes first so the Creator knows how many check boxes to read before the dates;
        // an empty list writes just 0.
        parcel.writeInt(checkBoxes.size)
        for (checkBox in checkBoxes) {
            checkBox.writeToParcel(parcel, flags)
        }
        parcel.writeInt(dates.size)
        for (date in dates) {
            date.writeToParcel(parcel, flags)
        }
        // Stored by enum name and read with valueOf, so a name not in MedicalCertificateFormType
        // makes createFromParcel throw IllegalArgumentException.
        parcel.writeString(this.formType.name)
        parcel.writeInt(this.clockwiseRotations)
        // writeParcelable also accepts null, which readParcelable gives back as null.
        parcel.writeParcelable(croppedImage, flags)
        parcel.writeDouble(scaleX)
        parcel.writeDouble(scaleY)
        parcel.writeParcelable(documentDetectionResult, flags)
    }

    /**
     * Every field is written except croppedImage, whose key is left out when
     * config.serializeImages is false; the Map constructor then finds no key and sets croppedImage
     * to null. A null documentDetectionResult is written as JSONObject.NULL, which that
     * constructor accepts, since it requires the key to exist.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("scanningSuccessful", scanningSuccessful)
        put("patientInfoBox", patientInfoBox.toJson(config))
        put("checkBoxes", JSONArray().apply {
            for (obj in checkBoxes) {
                put(obj.toJson(config))
            }
        })
        put("dates", JSONArray().apply {
            for (obj in dates) {
                put(obj.toJson(config))
            }
        })
        put("formType", formType.toJson())
        put("clockwiseRotations", clockwiseRotations)
        if (config.serializeImages) {
            put("croppedImage", croppedImage?.toJson(config.imageSerializationMode) ?: JSONObject.NULL)
        }
        put("scaleX", this@MedicalCertificateScanningResult.scaleX)
        put("scaleY", this@MedicalCertificateScanningResult.scaleY)
        put("documentDetectionResult", this@MedicalCertificateScanningResult.documentDetectionResult?.toJson(config) ?: JSONObject.NULL)
    }

    class Creator : Parcelable.Creator<MedicalCertificateScanningResult> {
        override fun createFromParcel(parcel: Parcel): MedicalCertificateScanningResult {
            val scanningSuccessful = parcel.readInt() != 0
            val patientInfoBox = parcelableCreator<MedicalCertificatePatientInfoBox>().createFromParcel(parcel)
            val checkBoxesSize = parcel.readInt()
            val checkBoxes = ArrayList<MedicalCertificateCheckBox>(checkBoxesSize)
            for (i in 0 until checkBoxesSize) {
                checkBoxes.add(parcelableCreator<MedicalCertificateCheckBox>().createFromParcel(parcel))
            }
            val datesSize = parcel.readInt()
            val dates = ArrayList<MedicalCertificateDateRecord>(datesSize)
            for (i in 0 until datesSize) {
                dates.add(parcelableCreator<MedicalCertificateDateRecord>().createFromParcel(parcel))
            }
            // Named arguments are evaluated in the order written. The remaining reads therefore
            // happen in the order writeToParcel writes formType, clockwiseRotations, croppedImage,
            // scaleX, scaleY and documentDetectionResult, and reordering them would misread the
            // parcel.
            return MedicalCertificateScanningResult(
                scanningSuccessful = scanningSuccessful,
                patientInfoBox = patientInfoBox,
                checkBoxes = checkBoxes,
                dates = dates,
                formType = MedicalCertificateFormType.valueOf(parcel.readString()!!),
                clockwiseRotations = parcel.readInt(),
                croppedImage = parcel.readParcelable(MedicalCertificateScanningResult::class.java.classLoader),
                scaleX = parcel.readDouble(),
                scaleY = parcel.readDouble(),
                documentDetectionResult = parcel.readParcelable(MedicalCertificateScanningResult::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<MedicalCertificateScanningResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MedicalCertificateScanningResult> = Creator()
    }

    override fun describeContents(): Int =
        0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MedicalCertificateScanningResult) return false

        if (scanningSuccessful != other.scanningSuccessful) return false
        if (patientInfoBox != other.patientInfoBox) return false
        if (checkBoxes != other.checkBoxes) return false
        if (dates != other.dates) return false
        if (formType != other.formType) return false
        if (clockwiseRotations != other.clockwiseRotations) return false
        if (croppedImage != other.croppedImage) return false
        // compareTo is used for the doubles, so NaN equals NaN while 0.0 and -0.0 differ, which
        // matches Double.hashCode below.
        if (scaleX.compareTo(other.scaleX) != 0) return false
        if (scaleY.compareTo(other.scaleY) != 0) return false
        if (documentDetectionResult != other.documentDetectionResult) return false

        return true
    }

    /**
     * Combines the same fields as equals in the same order, multiplying the running value by 31 at
     * each step, so equal results always hash alike.
     */
    override fun hashCode(): Int {
        var result = scanningSuccessful.hashCode()
        result = 31 * result + patientInfoBox.hashCode()
        result = 31 * result + checkBoxes.hashCode()
        result = 31 * result + dates.hashCode()
        result = 31 * result + formType.hashCode()
        result = 31 * result + clockwiseRotations
        result = 31 * result + (croppedImage?.hashCode() ?: 0)
        result = 31 * result + scaleX.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + (documentDetectionResult?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested records are cloned through their own clone methods rather than shared, so the copy's
     * lists are new lists.
     */
    fun clone() = MedicalCertificateScanningResult(
        scanningSuccessful = scanningSuccessful,
        patientInfoBox = patientInfoBox.clone(),
        checkBoxes = checkBoxes.map { it.clone() },
        dates = dates.map { it.clone() },
        formType = formType,
        clockwiseRotations = clockwiseRotations,
        croppedImage = croppedImage?.let {
            // A new ImageRef is built from the same uniqueId instead of reusing the object, so
            // close() on this result and close() on the clone act on separate ImageRef instances.
            ImageRef(it.uniqueId, true)
        },
        scaleX = scaleX,
        scaleY = scaleY,
        documentDetectionResult = documentDetectionResult?.clone(),
    )
}
