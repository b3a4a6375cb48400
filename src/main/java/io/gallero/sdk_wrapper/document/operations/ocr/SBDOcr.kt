/*
 * Entry points for OCR in the document wrapper. Each method first resolves license info, returning
 * early if SBDWrapper rejected through the delegate. It then hands a task to
 * SBWrapper.runFunction, which receives the same delegate for the result.
 */
package io.gallero.sdk_wrapper.document.operations.ocr

import Ba.DocumentOperationTask
import app.wrapper.task.WrapperTask
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDOcr {
    @JvmStatic
    fun getConfigs(resultDelegate: SBResultDelegate
    ) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        // The configs query needs no arguments, so only the delegate and the integer 3 go into the
        // WrapperTask.
        SBWrapper.runFunction(licenseInfo, resultDelegate, task = WrapperTask(resultDelegate, 3))
    }

    @JvmStatic
    fun recognizeOnDocument(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        // The same DocumentOperationTask type serves both recognize methods; only the integer
        // differs, 27 here and 28 for images.
        SBWrapper.runFunction(licenseInfo, resultDelegate, task = DocumentOperationTask(27, resultDelegate, argsAsJson))
    }

    @JvmStatic
    fun recognizeOnImages(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate, task = DocumentOperationTask(28, resultDelegate, argsAsJson))
    }
}
