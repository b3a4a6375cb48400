/*
 * Implements the internal scanner factory interface by delegating every create call to
 * GalleroSdkBarcodeScanner with the given configuration.
 */
package io.gallero.sdk.barcode

import io.gallero.common.Result

internal class BarcodeScannerFactory : IBarcodeScannerFactory {

    /**
     * Returns the Result of GalleroSdkBarcodeScanner.create unchanged.
     */
    override fun create(configuration: BarcodeScannerConfiguration): Result<BarcodeScanner> {
        return GalleroSdkBarcodeScanner.create(configuration)
    }
}
