/*
 * Activity hosting the MRZ scanner screen content; a forced close ends scanning as a cancellation.
 */
package io.gallero.sdk.ui_v2.mrz

import app.scanner.ui.ScannerActivityBase
import app.base.TerminateConditionState
import io.gallero.common.Result
import screen.MrzScannerContent
import app.base.TerminateCondition

/**
 * MRZ scanner UI activity.
 *
 */
internal class MrzScannerActivity : ScannerActivityBase(3) {

    override val terminateCondition: TerminateCondition = TerminateConditionState(1)

    val content = j1.d_2(1918691238, MrzScannerContent(this), true)

    override fun forceClose() {
        // Forced close goes through onCancelScanning with an OperationCanceledError, not a scan
        // result.
        onCancelScanning(Result.OperationCanceledError("Force close invoked"))
    }

}
