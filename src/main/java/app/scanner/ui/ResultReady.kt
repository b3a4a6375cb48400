/*
 * Scanner state holding a successful scan result for HandleScanState to deliver.
 */
package app.scanner.ui

import io.gallero.sdk.check.CheckScanningResult

internal class ResultReady(val result: CheckScanningResult) : CheckScannerState
