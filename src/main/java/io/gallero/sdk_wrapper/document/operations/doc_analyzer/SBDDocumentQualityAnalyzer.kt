package io.gallero.sdk_wrapper.document.operations.doc_analyzer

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
        SBWrapper.runFunction(
                licenseInfo, resultDelegate
        ) {
            // Decodes the arguments and runs the analysis on the given image
            val arguments = SBDWrapper.parseArguments(argsAsJson, SBDDocumentQualityAnalyzeOnImage::class.java)
            // The analyzer is fetched only after the arguments decode, so a decoding failure never
            // reaches it.
            val result = SBDWrapper.getDocumentQualityAnalyzer()
                    .analyze(arguments.image, arguments.configuration)
            resultDelegate.sendSuccess(result)
        }
    }
}
