package io.gallero.sdk.vin

import io.gallero.common.Result

/**
 * Factory to create an instance of a [VinScanner].
 */
class VinScannerFactory : IVinScannerFactory {

    /**
     * Creates a VinScanner using the given configuration.
     */
    override fun create(configuration: VinScannerConfiguration): Result<VinScanner> {
        // The configuration is passed on unchanged, and any outcome arrives in the returned
        // Result.
        return GalleroSdkVinScanner.create(configuration)
    }
}
