/*
 * Screen state for the capturing phase, holding that phase's scanning result.
 */
package app.scanner.ui

import io.gallero.sdk.check.CheckScanningResult

data class CapturingState(
    val result: CheckScanningResult
) : CheckScannerState
