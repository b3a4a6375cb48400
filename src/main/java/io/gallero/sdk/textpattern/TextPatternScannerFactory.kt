package io.gallero.sdk.textpattern

import io.gallero.common.Result

/**
 * Creates a TextPattern scanner instance from given [TextPatternScannerConfiguration]
 */

class TextPatternScannerFactory : ITextPatternScannerFactory {

    /**
     * Creation, and any failure reported through Result, is delegated to
     * GalleroSdkTextPatternScanner.create.
     */
    override fun create(configuration: TextPatternScannerConfiguration): Result<TextPatternScanner> =
        GalleroSdkTextPatternScanner.create(configuration)
}
