/*
 * Sets up the credit card scanner screen by wrapping a CreditCardScannerContent bound to this
 * activity at construction; a forced close ends scanning through the cancel path with an
 * operation-canceled result.
 */
package io.gallero.sdk.ui_v2.creditcard

import app.creditcard.CreditCardScannerContent
import app.base.TerminateCondition
import app.scanner.ui.ScannerActivityBase
import app.base.TerminateConditionState
import io.gallero.common.Result

class CreditCardScannerActivity : ScannerActivityBase(1) {

  override fun forceClose() {
    onCancelScanning(Result.OperationCanceledError("Force close invoked"))
  }

  override val terminateCondition: TerminateCondition = TerminateConditionState(1)

  @JvmField
  val content: j1.d_2

  init {
    content = j1.d_2(584983508, CreditCardScannerContent(this), true)
  }
}
