package io.gallero.sdk.ui_v2.check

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

    @JvmField
    val scanController = j1.d_2(-1206493415, CheckScannerContent(this), true)
}
