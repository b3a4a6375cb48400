/*
 * State shown during the success overlay, holding the scanned result.
 */
package app.mrz.ui

import io.gallero.sdk.mrz.MrzScannerResult

data class Presentation(val result: MrzScannerResult) : ScannerState
