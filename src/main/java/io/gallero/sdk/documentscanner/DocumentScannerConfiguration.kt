/*
 * Holds the document scanner's settings: engine mode, processing mode, scanner parameters and
 * partially visible document settings. It can be built from a map or a JSON object, where any
 * missing key falls back to its default. It can be written back to JSON under the same keys, or
 * written to a Parcel in a fixed field order that the CREATOR reads back.
 */
package io.gallero.sdk.documentscanner

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ProcessingMode
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class DocumentScannerConfiguration(
    var engineMode: DocumentScannerEngineMode = DocumentScannerEngineMode.ML,
    var processingMode: ProcessingMode = ProcessingMode.AUTO,
    var parameters: DocumentScannerParameters = DocumentScannerParameters(),
    var partiallyVisibleDocumentConfiguration: PartiallyVisibleDocumentConfiguration = PartiallyVisibleDocumentConfiguration()
) : Parcelable {

    /**
     * Nested settings are copied through their own clone(), so editing the clone's parameters
     * leaves this instance untouched; a data-class copy() would share those objects.
     */
    fun clone() = DocumentScannerConfiguration(
        engineMode, processingMode, parameters.clone(), partiallyVisibleDocumentConfiguration.clone()
    )

    /**
     * For example, {"engineMode": "LEGACY"} yields LEGACY with AUTO processing and default
     * parameters; a present key whose value has the wrong type makes its helper's cast throw.
     */
    constructor(source: Map<String, Any?>) : this(
        engineModeFrom(source),
        processingModeFrom(source),
        parametersFrom(source),
        partiallyVisibleFrom(source)
    )

    /**
     * Relies on toMap giving nested objects as Map values, since the parameter helpers cast them
     * to maps.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Keys match the ones the map constructor reads, so this output can be passed back through the
     * JSONObject constructor.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("engineMode", engineMode.toJson())
        put("processingMode", processingMode.toJson())
        put("parameters", parameters.toJson(config))
        put("partiallyVisibleDocumentConfiguration", partiallyVisibleDocumentConfiguration.toJson(config))
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order (engine, processing, parameters, partial visibility) must match
        // createFromParcel exactly, or later fields are misread.
        dest.writeString(engineMode.name)
        dest.writeString(processingMode.name)
        parameters.writeToParcel(dest, flags)
        partiallyVisibleDocumentConfiguration.writeToParcel(dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentScannerConfiguration> = object : Parcelable.Creator<DocumentScannerConfiguration> {

            override fun createFromParcel(parcel: Parcel): DocumentScannerConfiguration = parcel.run {
                DocumentScannerConfiguration(
                    engineMode = DocumentScannerEngineMode.valueOf(readString()!!),
                    processingMode = ProcessingMode.valueOf(readString()!!),
                    parameters = DocumentScannerParameters.CREATOR.createFromParcel(this),
                    partiallyVisibleDocumentConfiguration = PartiallyVisibleDocumentConfiguration.CREATOR.createFromParcel(this)
                )
            }

            override fun newArray(size: Int): Array<DocumentScannerConfiguration?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun default() = DocumentScannerConfiguration()

        private fun engineModeFrom(source: Map<String, Any?>) = if (source.containsKey("engineMode")) {
            // A key present with a null or non-string value makes the cast throw rather than
            // falling back to ML.
            DocumentScannerEngineMode.fromJson(source["engineMode"] as String)
        } else {
            DocumentScannerEngineMode.ML
        }

        private fun processingModeFrom(source: Map<String, Any?>) = if (source.containsKey("processingMode")) {
            ProcessingMode.fromJson(source["processingMode"] as String)
        } else {
            ProcessingMode.AUTO
        }

        private fun parametersFrom(source: Map<String, Any?>) = if (source.containsKey("parameters")) {
            // Unchecked cast: entry types are only checked when DocumentScannerParameters reads
            // them.
            DocumentScannerParameters(source["parameters"] as Map<String, Any?>)
        } else {
            DocumentScannerParameters()
        }

        private fun partiallyVisibleFrom(source: Map<String, Any?>) = if (source.containsKey("partiallyVisibleDocumentConfiguration")) {
            PartiallyVisibleDocumentConfiguration(
                source["partiallyVisibleDocumentConfiguration"] as Map<String, Any?>
            )
        } else {
            PartiallyVisibleDocumentConfiguration()
        }
    }
}
