/*
 * Straightens a document image by passing JSON arguments to
 * DocumentOperationTask.straightenDocument inside SBWrapper.runFunction. It returns early when
 * SBDWrapper.getLicenseInfoOrReject yields no license info.
 */
package io.gallero.sdk_wrapper.document.operations.doc_enhancer

import Ba.DocumentOperationTask
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDDocumentEnhancer {

    @JvmStatic
    fun straightenImage(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            DocumentOperationTask.straightenDocument(resultDelegate, argsAsJson)
        }
    }
}
