/*
 * Wraps a native MRZ scanner that processes ImageRef frames behind the MrzScanner interface.
 * create initializes natively with the stored configuration and starts the disposing timer only on
 * success, otherwise returning the init Failure. setConfiguration re-initializes before storing
 * the new configuration, so a rejected configuration leaves the old one in place. run, clearResult
 * and setConfiguration are synchronized on the instance, so their native calls never overlap.
 */
package io.gallero.sdk.mrz

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef

class GalleroSdkMrzScanner private constructor(
    configuration: MrzScannerConfiguration
) : SelfDisposable(), MrzScanner {

    companion object {
        @JvmStatic
        fun create(configuration: MrzScannerConfiguration = MrzScannerConfiguration()): Result<GalleroSdkMrzScanner> {
            val scanner = GalleroSdkMrzScanner(configuration = configuration)
            val result = scanner.init()
            if (result is Result.Failure) {
                return result
            }
            scanner.startDisposingTimer()
            return Result.Success(scanner)
        }
    }

    private var configuration: MrzScannerConfiguration = configuration.clone()

    private external fun initNative(configuration: MrzScannerConfiguration): Result<Unit>

    private external fun runNative(image: ImageRef): Result<MrzScannerResult>

    private external fun clearResultNative()

    override external fun disposeNative()

    @Synchronized
    override fun clearResult() {
        // clearResult returns nothing, so it goes through runDisposingNoFail rather than
        // runDisposing, which run uses to return the native Result.
        runDisposingNoFail { clearResultNative() }
    }

    override fun copyCurrentConfiguration() = configuration.clone()

    override fun init() = initNative(configuration)

    @Synchronized
    override fun setConfiguration(configuration: MrzScannerConfiguration): Result<Unit> {
        val result = initNative(configuration = configuration)
        if (result is Result.Failure) {
            return result
        }

        this.configuration = configuration.clone()

        startDisposingTimer()
        return Result.Success.UNIT
    }

    @Synchronized
    override fun run(image: ImageRef): Result<MrzScannerResult> = runDisposing { runNative(image = image) }
}
