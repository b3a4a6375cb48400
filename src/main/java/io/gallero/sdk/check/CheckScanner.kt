package io.gallero.sdk.check

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef

/**
 * Failures of setConfiguration and run are reported through Result. The current configuration is
 * read as a copy and replaced as a whole.
 */
interface CheckScanner {

    /**
     * Copies the current [CheckScannerConfiguration] of this [CheckScanner] object.
     */
    fun copyCurrentConfiguration(): CheckScannerConfiguration

    /**
     * Configures this [CheckScanner] with a new [CheckScannerConfiguration] object.
     *
     * @param configuration New configuration for the CheckScanner object.
     */
    fun setConfiguration(configuration: CheckScannerConfiguration = CheckScannerConfiguration()): Result<Unit>

    /**
     * Runs check data scanning on a provided image data.
     *
     * @param image The imageRef to process.
     * @return The result of the check scanning operation.
     */
    fun run(image: ImageRef): Result<CheckScanningResult>
}
