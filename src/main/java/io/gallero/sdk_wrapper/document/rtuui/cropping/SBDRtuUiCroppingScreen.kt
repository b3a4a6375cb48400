/*
 * Runs the cropping screen and reports the cropped document through the result delegate. The
 * CroppingResult carries an optional error message and a document UUID. An error goes to the base
 * class's handleFailure. Otherwise the document is reloaded by UUID through SBDWrapper.documentApi
 * and its JSON is sent.
 */
package io.gallero.sdk_wrapper.document.rtuui.cropping

import documentui.CroppingContract
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration
import io.gallero.sdk.ui_v2.document.configuration.CroppingResult
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUiRequestCodes
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.rtuui.SBRtuUiBase
import org.json.JSONObject

class SBDRtuUiCroppingScreen(
    wrapperConfiguration: JSONObject,
    resultDelegate: SBResultDelegate
) : SBRtuUiBase<CroppingConfiguration, CroppingResult>(
    wrapperConfiguration,
    resultDelegate,
    CroppingContract(),
    SBDRtuUiRequestCodes.CROPPING_SCREEN
) {
    override val configuration = CroppingConfiguration(wrapperConfiguration)

    override fun handleSuccessResult(result: CroppingResult) {
        val errorMessage = result.errorMessage
        // A non-null error message takes priority over the UUID: the failure is reported and the
        // method returns before any document load, so this call never also sends a result.
        if (errorMessage != null) {
            handleFailure(SBWrapperError.ResultError(errorMessage))
            return
        }

        val document: Document = SBDWrapper.documentApi
            .loadDocument(result.documentUuid)
            .getOrThrow()
        SBResultDelegate.sendResultWithStatusOnMainThread(
            resultDelegate,
            document.toJson()
        )
    }
}
