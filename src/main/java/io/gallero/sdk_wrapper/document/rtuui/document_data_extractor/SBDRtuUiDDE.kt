/*
 * Wraps the document data extractor screen for the wrapper layer, keyed by the
 * DOCUMENT_DATA_EXTRACTOR request code. The JSON configuration goes both to SBRtuUiBase and to the
 * DocumentDataExtractorScreenConfiguration built here. When the screen succeeds,
 * handleSuccessResult serializes the result and passes the JSON to the delegate.
 */
package io.gallero.sdk_wrapper.document.rtuui.document_data_extractor

import app.documentdata.DocumentDataExtractorContract
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorUiResult
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUiRequestCodes
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.rtuui.SBRtuUiBase
import org.json.JSONObject

class SBDRtuUiDDE(
    wrapperConfiguration: JSONObject,
    resultDelegate: SBResultDelegate
) : SBRtuUiBase<DocumentDataExtractorScreenConfiguration, DocumentDataExtractorUiResult>(
    wrapperConfiguration,
    resultDelegate,
    DocumentDataExtractorContract(),
    SBDRtuUiRequestCodes.DOCUMENT_DATA_EXTRACTOR
) {

    /**
     * Built from the constructor's JSON when the object is created, not when the result arrives.
     */
    override val configuration =
        DocumentDataExtractorScreenConfiguration(wrapperConfiguration)

    override fun handleSuccessResult(result: DocumentDataExtractorUiResult) {
        // The result is closed once serialized, before it is sent
        val json = result.use { it.toJson() }
        SBResultDelegate.sendResultWithStatusOnMainThread(resultDelegate, json)
    }
}
