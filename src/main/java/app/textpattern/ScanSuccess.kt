/*
 * Final scan state; StateCollector stops capture and emits its result on resultFlow.
 */
package app.textpattern

import io.gallero.sdk.textpattern.TextPatternScannerResult

data class ScanSuccess(val result: TextPatternScannerResult) : ScanState {
    override fun toString(): String = "Success(result=$result)"
}
