package io.gallero.sdk_wrapper.document.operations.doc_analyzer

import Ba.DocumentOperationTask
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

/**
 * This class contains the private implementations of the methods related to DocumentQualityAnalyzer's features.
 */
@Suppress("ClassName")
internal object SBDDocumentQualityAnalyzer {

    @JvmStatic
    fun analyzeOnImage(
        argsAsJson: JSONObject,
        resultDelegate: SBResultDelegate
    ) {
        // Without license info this returns before the arguments are decoded.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        // Decodes the arguments and runs the analysis on the given image
        SBWrapper.runFunction(
                licenseInfo, resultDelegate, task = DocumentOperationTask(0, resultDelegate, argsAsJson)
        )
    }
}
