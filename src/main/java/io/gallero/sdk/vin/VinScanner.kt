package io.gallero.sdk.vin

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef

/**
 * The Gallero VinScanner is used for detecting and extracting VIN.
 */
interface VinScanner {

    /**
     * Creates another, new configuration object that is a deep copy of the scanner's current
     * configuration.
     */
    fun copyCurrentConfiguration(): VinScannerConfiguration

    /**
     * Runs VIN extraction on an image.
     */
    fun run(image: ImageRef): Result<VinScannerResult>

    /**
     * Sets this [VinScanner] configuration to the instance.
     */
    fun setConfiguration(configuration: VinScannerConfiguration = VinScannerConfiguration()): Result<Unit>

    /**
     * Cleans the local recognition queue.
     */
    fun cleanRecognitionQueue()
}
