/*
 * Launches the document scanning flow and forwards the resulting Document, serialized with toJson,
 * to the result delegate. The DocumentScanningFlow configuration is built from the same JSON
 * passed to SBRtuUiBase. The DOCUMENT_SCANNER request code ties the screen's result back to this
 * handler.
 */
package io.gallero.sdk_wrapper.document.rtuui.document_scanner

import app.document.scanner.DocumentScanContract
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUiRequestCodes
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.rtuui.SBRtuUiBase
import org.json.JSONObject

class SBDRtuUiDocumentScanner(
    wrapperConfiguration: JSONObject,
    resultDelegate: SBResultDelegate
) : SBRtuUiBase<DocumentScanningFlow, Document>(
    wrapperConfiguration,
    resultDelegate,
    DocumentScanContract(),
    SBDRtuUiRequestCodes.DOCUMENT_SCANNER
) {

    override val configuration = DocumentScanningFlow(wrapperConfiguration)

    override fun handleSuccessResult(result: Document) {
        SBResultDelegate.sendResultWithStatusOnMainThread(
            resultDelegate,
            result.toJson()
        )
    }
}
