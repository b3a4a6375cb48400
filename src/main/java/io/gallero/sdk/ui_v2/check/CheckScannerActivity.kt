package io.gallero.sdk.ui_v2.check

import androidx.compose.runtime.Composable
import app.base.TerminateConditionState
import io.gallero.common.Result
import app.scanner.ui.CheckScannerContent
import app.scanner.ui.ScannerActivityBase

internal class CheckScannerActivity : ScannerActivityBase(0) {

    override val terminateCondition: TerminateConditionState = TerminateConditionState(1)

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
