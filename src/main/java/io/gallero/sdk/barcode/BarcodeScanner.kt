/*
 * Interface for a scanner: setConfiguration reports success as Result<Unit>, and run turns one
 * ImageRef into a Result holding a possibly null BarcodeScannerResult.
 */
package io.gallero.sdk.barcode

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef
import kotlin.Unit

interface BarcodeScanner {
    fun copyCurrentConfiguration(): BarcodeScannerConfiguration

    fun setConfiguration(
        configuration: BarcodeScannerConfiguration = BarcodeScannerConfiguration()
    ): Result<Unit>

    fun run(
        image: ImageRef,
    ): Result<BarcodeScannerResult?>

    fun clearFrameAccumulationCache()
}
