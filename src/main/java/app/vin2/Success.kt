/*
 * Scanner state holding the UI result that StateHandler emits to scanResults.
 */
package app.vin2

import io.gallero.sdk.ui_v2.vin.configuration.VinScannerUiResult

data class Success(val result: VinScannerUiResult) : PresentationState
