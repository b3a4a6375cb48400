package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 * Configuration for German address parser.
 */
@Parcelize
data class DeAddressParserConfiguration(
        /** Document types for which the address parser is applied. */
        var documentTypes: List<String>,
        var binaryFileAddressDatabase: String = ""
) : DocumentDataExtractorConfigurationElement(), Parcelable {

    /**
     * The type tag is constant and set on every construction, so it is left out of the parcel.
     */
    @IgnoredOnParcel
    override val _type = "DeAddressParserConfiguration"

    /** Secondary constructor to load an instance from a map. */
    constructor(source: Map<String, Any?>) : this(
            source["documentTypes"].let { it as List<Any?> }.map { it as String }.toMutableList(),
            if (source.contains("binaryFileAddressDatabase")) source["binaryFileAddressDatabase"] as String else ""
    )

    /** Secondary constructor to load an instance from a JSON object. */
    constructor(json: JSONObject) : this(json.toMap())

    override fun toJson(config: ToJsonConfiguration) = JSONObject().apply {
            put("_type", "DeAddressParserConfiguration")
            // Each document type becomes one array element, in list order; the map constructor
            // reads it back as a list of strings.
            put("documentTypes", JSONArray().apply {documentTypes.forEach { put(it) } })
            put("binaryFileAddressDatabase", binaryFileAddressDatabase)
        }

    /**
     * Mapping builds a new list, so the clone and the original never share the same documentTypes
     * list.
     */
    override fun clone() = DeAddressParserConfiguration(documentTypes.map{ it }, binaryFileAddressDatabase)
}
