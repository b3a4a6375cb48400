/*
 * Declares a scanner activity whose overlay wraps document data extractor content bound to this
 * activity. When forced to close, it ends scanning with a cancellation error.
 */
package io.gallero.sdk.ui_v2.documentdata

import app.base.TerminateConditionState
import io.gallero.common.Result
import app.scanner.ui.ScannerActivityBase
import app.documentdata.ui.DocumentDataExtractorContent

internal class DocumentDataExtractorActivity : ScannerActivityBase(2) {
    val overlay = j1.d_2(0, DocumentDataExtractorContent(this), true)

    override fun forceClose() {
        onCancelScanning(Result.OperationCanceledError("Force close invoked"))
    }
    override val terminateCondition: TerminateConditionState = TerminateConditionState(1)
}
