/*
 * Scanner activity that hosts a VinScannerContent, passes 5 to ScannerActivityBase, and uses a
 * TerminateConditionState built with 1. forceClose ends scanning through onCancelScanning with an
 * OperationCanceledError.
 */
package io.gallero.sdk.ui_v2.vin

import app.base.TerminateConditionState
import io.gallero.common.Result
import app.scanner.ui.ScannerActivityBase
import screens.VinScannerContent
import app.base.TerminateCondition

internal class VinScannerActivity : ScannerActivityBase(5) {
    override val terminateCondition: TerminateCondition = TerminateConditionState(1)

    override fun forceClose() {
        onCancelScanning(Result.OperationCanceledError("Force close invoked"))
    }

    // Keyed content block bound to this activity
    val content = j1.d_2(991350170, VinScannerContent(this), true)
}
