/*
 * Bundles an overall verification status with four sub-reports (consistency, semantics, suspicious
 * data, invalid data) and converts them between three forms: a key/value map, a JSONObject and an
 * Android Parcel. The JSONObject constructor converts to a map and reuses the map constructor.
 * That makes it the inverse of toJson, because both use the same five keys. Parcel reading in
 * CREATOR and writing in writeToParcel walk the fields in one fixed order, and each sub-report
 * handles its own segment.
 */
package io.gallero.sdk.documentdata

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * The data verification report summary.
 */
data class DocumentVerificationReport @JvmOverloads constructor(
    val overallVerificationStatus: DocumentVerificationStatus,
    val consistencyVerificationReport: ConsistencyVerificationReport,
    val semanticsVerificationReport: SemanticsVerificationReport,
    val suspiciousDataVerificationReport: SuspiciousDataVerificationReport,
    val invalidDataVerificationReport: InvalidDataVerificationReport
) : Parcelable {

    /**
     * Every key is required. getValue throws NoSuchElementException on a missing key, each cast
     * throws ClassCastException on a wrong type, and an unknown status name makes valueOf throw
     * IllegalArgumentException.
     */
    constructor(source: Map<String, Any?>) : this(
        overallVerificationStatus = DocumentVerificationStatus.fromJson(source.getValue("overallVerificationStatus") as String),
        consistencyVerificationReport = ConsistencyVerificationReport(source.getValue("consistencyVerificationReport") as Map<String, Any?>),
        semanticsVerificationReport = SemanticsVerificationReport(source.getValue("semanticsVerificationReport") as Map<String, Any?>),
        suspiciousDataVerificationReport = SuspiciousDataVerificationReport(source.getValue("suspiciousDataVerificationReport") as Map<String, Any?>),
        invalidDataVerificationReport = InvalidDataVerificationReport(source.getValue("invalidDataVerificationReport") as Map<String, Any?>)
    )

    /**
     * Delegates to the map constructor, so the same required keys and failures apply to JSON
     * input.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /** Creates a copy of this instance. */
    fun clone() = DocumentVerificationReport(
        overallVerificationStatus,
        consistencyVerificationReport.clone(),
        semanticsVerificationReport.clone(),
        suspiciousDataVerificationReport.deepCopy(),
        invalidDataVerificationReport.clone()
    )

    /**
     * Returns the JSON object representing this instance. This can be reversed by using [DocumentVerificationReport(JSONObject)]
     */
    @JvmOverloads
    fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default()
    ): JSONObject = JSONObject().apply {
        // The status goes out as its bare enum name, which is the string fromJson reads back;
        // config reaches only the nested reports.
        put("overallVerificationStatus", overallVerificationStatus.toJson())
        put("consistencyVerificationReport", consistencyVerificationReport.toJson(config))
        put("semanticsVerificationReport", semanticsVerificationReport.toJson(config))
        put("suspiciousDataVerificationReport", suspiciousDataVerificationReport.toJson(config))
        put("invalidDataVerificationReport", invalidDataVerificationReport.toJson(config))
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<DocumentVerificationReport> {
            // Must read in exactly the order writeToParcel writes: the status name first, then
            // each sub-report consumes its own bytes. A null status string throws through the !!
            // assertion.
            override fun createFromParcel(parcel: Parcel) = DocumentVerificationReport(
                DocumentVerificationStatus.valueOf(parcel.readString()!!),
                parcelableCreator<ConsistencyVerificationReport>().createFromParcel(parcel),
                parcelableCreator<SemanticsVerificationReport>().createFromParcel(parcel),
                SuspiciousDataVerificationReport.CREATOR.createFromParcel(parcel),
                InvalidDataVerificationReport.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<DocumentVerificationReport>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Reordering these writes without matching createFromParcel would make each later reader
     * consume another report's data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(overallVerificationStatus.name)
        consistencyVerificationReport.writeToParcel(dest, flags)
        semanticsVerificationReport.writeToParcel(dest, flags)
        suspiciousDataVerificationReport.writeToParcel(dest, flags)
        invalidDataVerificationReport.writeToParcel(dest, flags)
    }
}
