/*
 * Entry points that turn JSON parameters into typed PDF requests and pass them to
 * SBDPdfOperations. Each first gets license info and returns early when there is none. It then
 * deserializes the parameters and delegates inside SBWrapper.runFunction, and results reach the
 * caller through the delegate.
 */
package io.gallero.sdk_wrapper.document.operations.pdf

import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.extensions.deserialize
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

internal object SBDPdf {

    @JvmStatic
    fun createFromDocument(paramsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        // A null result ends the call here, so deserialization never runs.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            val params = paramsAsJson.deserialize(SBDPdfFromDocumentParams::class.java)
            SBDPdfOperations.createFromDocument(params, resultDelegate)
        }
    }


    @JvmStatic
    fun generateFromImages(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            val args = argsAsJson.deserialize(SBDCreatePdfFromImagesArguments::class.java)
            SBDPdfOperations.createFromImages(args, resultDelegate)
        }
    }
}
