/*
 * State reached after the overlay timeout; toString names it Success.
 */
package app.mrz.ui

import io.gallero.sdk.mrz.MrzScannerResult

data class SuccessState(val result: MrzScannerResult) : ScannerState {
	override fun toString(): String = "Success(result=$result)"
}
