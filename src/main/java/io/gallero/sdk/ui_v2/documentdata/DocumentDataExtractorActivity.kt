package io.gallero.sdk.ui_v2.documentdata

import androidx.compose.runtime.Composable
import app.base.TerminateConditionState
import io.gallero.common.Result
import app.scanner.ui.ScannerActivityBase

internal class DocumentDataExtractorActivity : ScannerActivityBase(2) {
    val overlay = @Composable {
        DocumentDataExtractorContent(this)
    }

    override fun forceClose() {
        // Force close ends scanning as a cancellation carrying an OperationCanceledError, not as a
        // result.
        onCancelScanning(Result.OperationCanceledError("Force close invoked"))
    }
    override val terminateCondition: TerminateConditionState = TerminateConditionState(1)
}
