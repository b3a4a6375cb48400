/*
 * Runs a scanner screen for text patterns on top of ScannerActivityBase, passing it 4 and a fixed
 * terminate condition.
 */
package io.gallero.sdk.ui_v2.textpattern

import app.base.TerminateConditionState
import io.gallero.common.Result
import app.scanner.ui.ScannerActivityBase
import app.base.TerminateCondition
import textpattern.ScannerContentComposable

internal class TextPatternScannerActivity : ScannerActivityBase(4) {
    val content = j1.d_2(-733451083, ScannerContentComposable(this), true)

    override val terminateCondition: TerminateCondition = TerminateConditionState(1)

    /**
     * A forced close goes through the normal cancel path, reporting an OperationCanceledError with
     * a fixed message.
     */
    override fun forceClose() {
        onCancelScanning(Result.OperationCanceledError("Force close invoked"))
    }
}
