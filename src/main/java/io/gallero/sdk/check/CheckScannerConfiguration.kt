package io.gallero.sdk.check

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ProcessingMode
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 * Check scanner configuration.
 *
 * @property documentDetectionMode Mode used during scanning for document detection. See
 *    [CheckDocumentDetectionMode] for more information.
 * @property acceptedCheckStandards List of standards that should be accepted during the scanning
 *    process. See [CheckStandard] for more information.
 * @property processingMode The processing mode used by the scanner. See [ProcessingMode] for more information.
 */
@Parcelize
data class CheckScannerConfiguration(
    var documentDetectionMode: CheckDocumentDetectionMode = CheckDocumentDetectionMode.DISABLED,
    var acceptedCheckStandards: List<CheckStandard> = emptyList(),
    var processingMode: ProcessingMode = ProcessingMode.AUTO
) : Parcelable {

    /**
     * Missing keys fall back to the same defaults as the primary constructor. A present value of
     * the wrong type throws ClassCastException.
     */
    internal constructor(map: Map<String, Any?>) : this(
        documentDetectionMode = when {
            map.containsKey("documentDetectionMode") -> CheckDocumentDetectionMode.fromJson(map["documentDetectionMode"] as String)
            else -> CheckDocumentDetectionMode.DISABLED
        },
        acceptedCheckStandards = when {
            // Every element must be a String, and the given order is kept.
            map.containsKey("acceptedCheckStandards") -> (map["acceptedCheckStandards"] as List<Any?>).map { CheckStandard.fromJson(it as String) }.toList()
            else -> emptyList()
        },
        processingMode = when {
            map.containsKey("processingMode") -> ProcessingMode.fromJson(map["processingMode"] as String)
            else -> ProcessingMode.AUTO
        }
    )

    internal constructor(json: JSONObject) : this(json.toMap())

    companion object {
        @JvmStatic
        fun default_(): CheckScannerConfiguration
            = CheckScannerConfiguration()
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject().apply {
            put("documentDetectionMode", documentDetectionMode.toJson())
            // An empty list is still written as an empty array, so all three keys are always
            // present in the output.
            put("acceptedCheckStandards", JSONArray().apply {
                acceptedCheckStandards.forEach { put(it.toJson()) }
            })
            put("processingMode", processingMode.toJson())
        }
    }

    /**
     * The standards list is copied into a new list, so the clone does not share the list object.
     * The elements themselves are shared.
     */
    fun clone(): CheckScannerConfiguration {
         return CheckScannerConfiguration(
            documentDetectionMode = documentDetectionMode,
            acceptedCheckStandards = acceptedCheckStandards.map { it },
            processingMode = processingMode
        )
    }
}
