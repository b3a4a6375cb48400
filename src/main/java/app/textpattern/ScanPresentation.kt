/*
 * State for a found result on show, before StateCollector turns it into ScanSuccess.
 */
package app.textpattern

import io.gallero.sdk.textpattern.TextPatternScannerResult

data class ScanPresentation(val result: TextPatternScannerResult) : ScanState {
    override fun toString(): String = "Presentation(result=$result)"
}
