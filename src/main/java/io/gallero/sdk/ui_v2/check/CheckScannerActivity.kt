package io.gallero.sdk.ui_v2.check

import androidx.compose.runtime.Composable
import app.scanner.base.TerminateCondition
import condition.TerminateConditionState
import io.gallero.common.Result
import app.scanner.ui.ScannerActivityBase

internal class CheckScannerActivity : ScannerActivityBase(0) {

    /**
     * Matches only a check result, either directly or wrapped as data, whose underlying result is
     * completed or canceled.
     */
    override val terminateCondition: TerminateConditionState = TerminateConditionState {
        (it is CheckScannerResult || it.data is CheckScannerResult) &&
                (it.underlyingResult == TerminateCondition.COMPLETED ||
                        it.underlyingResult == TerminateCondition.CANCELED)
    }

    /**
     * Closing this way reports an operation-canceled error.
     */
    override fun forceClose() {
        onCancelScanning(
            Result.OperationCanceledError("Force close invoked")
        )
    }

    val scanController: @Composable () -> Unit = {
        CheckScannerContent()
    }
}
