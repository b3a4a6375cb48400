package io.gallero.sdk.textpattern

import io.gallero.common.Result

/**
 * Creates the scanner that recognizes text matching a pattern.
 */
interface ITextPatternScannerFactory {
    fun create(
        configuration: TextPatternScannerConfiguration = TextPatternScannerConfiguration()
    ): Result<TextPatternScanner>
}
