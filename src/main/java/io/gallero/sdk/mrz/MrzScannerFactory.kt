package io.gallero.sdk.mrz

import io.gallero.common.Result

/**
 * Builds a `MrzScanner`.
 */
class MrzScannerFactory
    /**
     * Because the constructor is internal, outside code cannot construct this factory directly.
     */
    internal constructor(
    ) : IMrzScannerFactory {

    /**
     * Creates a MrzScanner for the given configuration.
     * @param configuration The configuration the scanner should be pre configured with.
     * @return Instance of a `MrzScanner`.
     */
    override fun create(
        configuration: MrzScannerConfiguration
    ): Result<MrzScanner> =
        GalleroSdkMrzScanner.create(
            configuration
        )
}
