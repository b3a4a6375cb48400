/*
 * Holds the output options of the document scanner: page and image size limits, the analysis mode,
 * an optional default filter and straightening parameters. Values come in through the primary
 * constructor, a map, a JSONObject or a Parcel, and go out through toJson or writeToParcel. JSON
 * input is turned into a map first and then read by the map constructor, which uses the same key
 * names that toJson writes. The Parcel path needs writeToParcel and Creator.createFromParcel to
 * handle the fields in the same order.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk.imageprocessing.ParametricFilter
import org.json.JSONObject

data class DocumentScannerOutputSettings(
    var pagesScanLimit: Int = 0,
    var documentImageSizeLimit: Int = 0,
    var documentAnalysisMode: DocumentAnalysisMode = DocumentAnalysisMode.UNFILTERED_DOCUMENT,
    var defaultFilter: ParametricFilter? = null,
    var straighteningParameters: DocumentStraighteningParameters = DocumentStraighteningParameters(),
) : Parcelable {

    /**
     * A missing key falls back to the same default as the primary constructor. A key that is
     * present must hold the expected type or the cast throws, and this includes a present null for
     * a number or the mode. Numbers are narrowed with toInt, so {"pagesScanLimit": 5.0} gives 5.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("pagesScanLimit"))
            (source["pagesScanLimit"] as Number).toInt()
        else
            0,
        if (source.containsKey("documentImageSizeLimit"))
            (source["documentImageSizeLimit"] as Number).toInt()
        else
            0,
        if (source.containsKey("documentAnalysisMode"))
            DocumentAnalysisMode.fromJson(source["documentAnalysisMode"] as String)
        else
            DocumentAnalysisMode.UNFILTERED_DOCUMENT,
        // A missing value and JSONObject.NULL both mean no default filter
        if (source.containsKey("defaultFilter") &&
            (source["defaultFilter"] ?: JSONObject.NULL) != JSONObject.NULL
        )
            ParametricFilter(source["defaultFilter"] as Map<String, Any?>)
        else
            null,
        if (source.containsKey("straighteningParameters"))
            DocumentStraighteningParameters(source["straighteningParameters"] as Map<String, Any?>)
        else
            DocumentStraighteningParameters()
    )

    /**
     * Delegates to the map constructor, so JSON input follows the same key names, casts and
     * defaults.
     */
    constructor(json: org.json.JSONObject) : this(json.toMap())

    /**
     * All five keys are always written. A null defaultFilter becomes JSONObject.NULL, which the
     * map constructor reads back as null, so toJson output passed to the JSONObject constructor
     * gives equal settings. config is only passed on to the nested toJson calls.
     */
    @Throws(org.json.JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): org.json.JSONObject = JSONObject().apply {
        put("pagesScanLimit", pagesScanLimit)
        put("documentImageSizeLimit", documentImageSizeLimit)
        put("documentAnalysisMode", documentAnalysisMode.toJson())
        put(
            "defaultFilter",
            defaultFilter
                ?.toJson(config)
                ?: org.json.JSONObject.NULL
        )
        put(
            "straighteningParameters",
            straighteningParameters
                .toJson(config)
        )
    }

    /**
     * The filter and straightening parameters go through their own clone() instead of handing the
     * same references to the copy. The enum mode is shared because its constants are singletons.
     */
    fun clone(): DocumentScannerOutputSettings = DocumentScannerOutputSettings(
        pagesScanLimit = pagesScanLimit,
        documentImageSizeLimit = documentImageSizeLimit,
        documentAnalysisMode = documentAnalysisMode,
        defaultFilter = defaultFilter?.clone(),
        straighteningParameters = straighteningParameters.clone()
    )
    /**
     * Uses the same five fields as equals, and a null filter adds 0. Any field added to equals
     * must be added here too, so that equal objects keep equal hashes.
     */
    override fun hashCode(): Int {
        var result = pagesScanLimit.hashCode()
        result = result * 31 + documentImageSizeLimit.hashCode()
        result = result * 31 + documentAnalysisMode.hashCode()
        result = result * 31 + (defaultFilter?.hashCode() ?: 0)
        result = result * 31 + straighteningParameters.hashCode()
        return result
    }
    companion object {

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<io.gallero.sdk.ui_v2.document.configuration.DocumentScannerOutputSettings> = io.gallero.sdk.ui_v2.document.configuration.DocumentScannerOutputSettings.Creator()

        /**
         * Returns a new instance on each call, with every field at its constructor default.
         */
        @JvmStatic
        fun default(): io.gallero.sdk.ui_v2.document.configuration.DocumentScannerOutputSettings = io.gallero.sdk.ui_v2.document.configuration.DocumentScannerOutputSettings()
    }

    override fun describeContents(): Int =
        0
    /**
     * The order here (two ints, mode name, filter, straightening) must match the reads in
     * createFromParcel. The mode is written by name so valueOf can restore it. The filter may be
     * written as null.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(pagesScanLimit)
        dest.writeInt(documentImageSizeLimit)
        dest.writeString(documentAnalysisMode.name)
        dest.writeParcelable(
            defaultFilter,
            flags
        )
        dest.writeParcelable(
            straighteningParameters,
            flags
        )
    }
    override fun toString(): String =
        "DocumentScannerOutputSettings(pagesScanLimit=$pagesScanLimit, documentImageSizeLimit=$documentImageSizeLimit, documentAnalysisMode=$documentAnalysisMode, defaultFilter=$defaultFilter, straighteningParameters=$straighteningParameters)"
    /**
     * Field-by-field comparison in the same order as hashCode. The nested objects are compared
     * with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DocumentScannerOutputSettings) {
            return false
        }
        if (pagesScanLimit != other.pagesScanLimit) {
            return false
        }
        if (documentImageSizeLimit != other.documentImageSizeLimit) {
            return false
        }
        if (documentAnalysisMode != other.documentAnalysisMode) {
            return false
        }
        if (defaultFilter != other.defaultFilter) {
            return false
        }
        if (straighteningParameters != other.straighteningParameters) {
            return false
        }
        return true
    }

    class Creator :
        android.os.Parcelable.Creator<io.gallero.sdk.ui_v2.document.configuration.DocumentScannerOutputSettings> {
        /**
         * Reads fields in write order. Both !! assertions hold only because writeToParcel always
         * writes the mode name and a non-null straightening object. valueOf throws if the name
         * matches no constant.
         */
        override fun createFromParcel(source: android.os.Parcel): io.gallero.sdk.ui_v2.document.configuration.DocumentScannerOutputSettings =
            io.gallero.sdk.ui_v2.document.configuration.DocumentScannerOutputSettings(
                source.readInt(),
                source.readInt(),
                DocumentAnalysisMode.valueOf(source.readString()!!),
                source.readParcelable<ParametricFilter>(io.gallero.sdk.ui_v2.document.configuration.DocumentScannerOutputSettings::class.java.classLoader),
                source.readParcelable<DocumentStraighteningParameters>(io.gallero.sdk.ui_v2.document.configuration.DocumentScannerOutputSettings::class.java.classLoader)!!
            )
        /**
         * Android uses this to allocate typed arrays when it reads lists of parcels.
         */
        override fun newArray(size: Int): Array<DocumentScannerOutputSettings?> =
            arrayOfNulls(size)
    }
}
