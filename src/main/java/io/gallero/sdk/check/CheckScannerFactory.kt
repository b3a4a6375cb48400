package io.gallero.sdk.check

import io.gallero.common.Result

/**
 * Check scanner factory.
 */
class CheckScannerFactory : ICheckScannerFactory {

    /**
     * Create a [CheckScanner] with provided configuration.
     *
     * @param configuration the configuration object of the scanner.
     */
    override fun create(configuration: CheckScannerConfiguration): Result<CheckScanner> = GalleroSdkCheckScanner.create(configuration)
}
