package io.gallero.sdk.creditcard

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef

/**
 * Credit Card Scanner running on a single image.
 */
interface CreditCardScanner {
    /**
     * Runs the scanning operation on an image.
     */
    fun run(image: ImageRef): Result<CreditCardScanningResult>

    /** Returns a copy of the internal configuration object of this instance. */
    fun copyCurrentConfiguration(): CreditCardScannerConfiguration

    /**
     * Applies new configuration to this instance.
     */
    fun setConfiguration(configuration: CreditCardScannerConfiguration = CreditCardScannerConfiguration()): Result<Unit>

    /**
     * Clears an internally cached scanning result.
     */
    fun clearResult()
}
