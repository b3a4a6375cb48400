package io.gallero.sdk.vin

import io.gallero.common.Result

/**
 * VIN (Vehicle Identification Number) Scanner is used for the VIN scanning and recognition.
  */
interface IVinScannerFactory {
    /**
     * Creates a [VinScanner], which is needed to scan and/or recognize VINs in images.
     */
    fun create(
        configuration: VinScannerConfiguration = VinScannerConfiguration()
    ): Result<VinScanner>
}
