/*
 * Passes JSON document parts to DispatchTask.verifyDocument through SBWrapper.runFunction, but
 * only when SBDWrapper.getLicenseInfoOrReject returns license info; a null result ends the call
 * early.
 */
package io.gallero.sdk_wrapper.document.operations.doc_data_extractor

import app.dispatch.DispatchTask
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDDocumentDataExtractor {

    @JvmStatic
    fun verifyDocument(documentPartsAsJsons: List<JSONObject>, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            DispatchTask.verifyDocument(documentPartsAsJsons, resultDelegate)
        }
    }
}
