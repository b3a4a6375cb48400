/*
 * Wraps a native MRZ text parser behind the MrzParser interface. create builds the instance, runs
 * native initialization with the stored configuration and starts the disposing timer only after
 * that succeeds, handing back the init Failure otherwise. setConfiguration follows the same
 * init-then-timer order, and both it and parse are synchronized on the instance, with parse
 * running its native call inside runDisposing.
 */
package io.gallero.sdk.mrz

import io.gallero.common.Result
import io.gallero.core.SelfDisposable

class GalleroSdkMrzParser private constructor(
    configuration: MrzParserConfiguration
) : SelfDisposable(), MrzParser {

    companion object {
        @JvmStatic
        fun create(configuration: MrzParserConfiguration = MrzParserConfiguration()): Result<GalleroSdkMrzParser> {
            val parser = GalleroSdkMrzParser(configuration = configuration)
            val result = parser.init()
            if (result is Result.Failure) {
                return result
            }
            parser.startDisposingTimer()
            return Result.Success(parser)
        }
    }

    private var configuration: MrzParserConfiguration = configuration.clone()

    private external fun initNative(configuration: MrzParserConfiguration): Result<Unit>

    private external fun parseNative(text: String): Result<MrzScannerResult>

    override external fun disposeNative()

    override fun copyCurrentConfiguration() = configuration.clone()

    override fun init() = initNative(configuration)

    @Synchronized
    override fun setConfiguration(configuration: MrzParserConfiguration): Result<Unit> {
        // Native re-initialization comes first, so a failure leaves the stored configuration
        // untouched.
        val result = initNative(configuration = configuration)
        if (result is Result.Failure) {
            return result
        }

        this.configuration = configuration.clone()

        startDisposingTimer()
        return Result.Success.UNIT
    }

    @Synchronized
    override fun parse(
        text: String
    ): Result<MrzScannerResult> = runDisposing { parseNative(text = text) }
}
