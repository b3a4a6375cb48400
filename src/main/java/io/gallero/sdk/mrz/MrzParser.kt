package io.gallero.sdk.mrz

import io.gallero.common.Result

/**
 * The parser default for incomplete results is ACCEPT, while the scanner configuration defaults to
 * REJECT.
 */
interface MrzParser {


    /**
     * The value returned in this method is a copy of the current configuration of this object.
     * - returns: Copy of the current configuration of the component.
     */
    fun copyCurrentConfiguration(
    ) : MrzParserConfiguration

    /**
     * Update configuration of the component.
     *
     * The configuration class has a `default()` static function that returns the component's default configuration.
     * - parameter configuration: The new configuration to be applied.
     */
    fun setConfiguration(
        configuration: MrzParserConfiguration = MrzParserConfiguration()
    ) : Result<Unit>

    /**
     * Parses the MRZ fields from raw input
     * - parameter text: The MRZ raw input.
     */
    fun parse(
        text: String
    ) : Result<MrzScannerResult>

}
