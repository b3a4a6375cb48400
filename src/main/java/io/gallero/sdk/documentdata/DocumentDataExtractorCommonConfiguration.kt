/*
 * Holds the list of document type names accepted by document data extraction, with a default list
 * of nine types. That default is used by the primary constructor and also when a JSON map lacks
 * the key. The configuration converts to and from JSON with a _type tag, and to and from a Parcel
 * as a plain string list.
 */
package io.gallero.sdk.documentdata

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONObject

/**
 * An object representing the common configuration for Document Data Analysis.
 * @param acceptedDocumentTypes List of accepted document types
 */
data class DocumentDataExtractorCommonConfiguration(
    var acceptedDocumentTypes: List<String> = listOf(
        "DeIdCardFront",
        "DeIdCardBack",
        "DeHealthInsuranceCardFront",
        "DePassport",
        "DeResidencePermitFront",
        "DeResidencePermitBack",
        "EuropeanHealthInsuranceCard",
        "EuropeanDriverLicenseFront",
        "EuropeanDriverLicenseBack",
    )
) : DocumentDataExtractorConfigurationElement(), Parcelable {

    /**
     * Matches the _type literal that toJson writes.
     */
    override val _type: String = "DocumentDataExtractorCommonConfiguration"

    /**
     * The JSON decoding constructor.
     */
    constructor(source: Map<String, Any?>) : this(
        acceptedDocumentTypes = if (source.containsKey("acceptedDocumentTypes")) {
            (source["acceptedDocumentTypes"] as List<Any?>).map {
                // Each element must be a String, or the cast throws ClassCastException. An empty
                // list stays empty; only a missing key falls back to the defaults.
                it as String
            }.toMutableList()
        } else {
            // Repeats the primary constructor's default list. The two lists must stay identical so
            // that decoded and directly built objects agree.
            listOf(
                "DeIdCardFront",
                "DeIdCardBack",
                "DeHealthInsuranceCardFront",
                "DePassport",
                "DeResidencePermitFront",
                "DeResidencePermitBack",
                "EuropeanHealthInsuranceCard",
                "EuropeanDriverLicenseFront",
                "EuropeanDriverLicenseBack",
            )
        }
    )
    constructor(json: JSONObject) : this(json.toMap())

    override fun clone(): DocumentDataExtractorCommonConfiguration {
        // map { it } builds a new list, so the clone does not share the list instance with this
        // object.
        return DocumentDataExtractorCommonConfiguration(acceptedDocumentTypes.map { it })
    }

    /**
     * Writes _type plus the types in list order. The config argument is not consulted.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            put("_type", "DocumentDataExtractorCommonConfiguration")
            val array = JSONArray()
            acceptedDocumentTypes.forEach { acceptedDocumentType ->
                array.put(acceptedDocumentType)
            }
            put("acceptedDocumentTypes", array)
        }
    }

    @Suppress("CyclomaticComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentDataExtractorCommonConfiguration) return false

        // List equality is order-sensitive, so [DePassport, DeIdCardFront] differs from
        // [DeIdCardFront, DePassport].
        if (acceptedDocumentTypes != other.acceptedDocumentTypes) return false

        return true
    }

    override fun hashCode(): Int {
        return acceptedDocumentTypes.hashCode()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads the same string list back. Its !! relies on this method always
        // having written a list.
        dest.writeStringList(acceptedDocumentTypes)
    }

    class Creator : Parcelable.Creator<DocumentDataExtractorCommonConfiguration> {
        override fun createFromParcel(parcel: Parcel): DocumentDataExtractorCommonConfiguration {
            return DocumentDataExtractorCommonConfiguration(
                acceptedDocumentTypes = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<DocumentDataExtractorCommonConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDataExtractorCommonConfiguration> = Creator()

        /**
         * Gets a configuration object with default values.
         */
        @JvmStatic
        @JvmName("default")
        fun default() = DocumentDataExtractorCommonConfiguration()
    }
}
