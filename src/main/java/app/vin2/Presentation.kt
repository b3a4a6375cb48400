/*
 * Scanner state wrapping a raw VinScannerResult, handled by StateHandler's Presentation branch.
 */
package app.vin2

import io.gallero.sdk.vin.VinScannerResult

data class Presentation(val result: VinScannerResult) : PresentationState
