/*
 * Scan step carrying a result and its incomplete flag; identity equality makes every new instance
 * a StateFlow change.
 */
package app.creditcard.scan

import io.gallero.sdk.creditcard.CreditCardScanningResult

class ScanResultState(val result: CreditCardScanningResult, val isIncomplete: Boolean) :
    CreditCardScanStep
