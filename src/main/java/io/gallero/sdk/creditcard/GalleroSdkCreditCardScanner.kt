/*
 * Wraps a native credit card scanner that keeps its own clone of the configuration. create()
 * builds an instance and runs init() with that clone. It returns either the init failure or the
 * scanner, starting the disposing timer only on success. run, clearResult and setConfiguration are
 * synchronized, so their native calls on one instance never overlap.
 */
package io.gallero.sdk.creditcard

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef

class GalleroSdkCreditCardScanner private constructor(
    configuration: CreditCardScannerConfiguration,
) : SelfDisposable(), CreditCardScanner {

    /**
     * copyCurrentConfiguration hands out a further clone of this field, so callers never receive
     * the stored instance itself.
     */
    private var configuration: CreditCardScannerConfiguration = configuration.clone()

    companion object {

        @JvmStatic
        fun create(configuration: CreditCardScannerConfiguration = CreditCardScannerConfiguration()): Result<GalleroSdkCreditCardScanner> {
            val scanner = GalleroSdkCreditCardScanner(configuration)
            // On init failure the failure is returned as it is, the scanner is never handed out
            // and its timer is not started.
            return when (val initResult = scanner.init()) {
                is Result.Failure -> initResult
                else -> {
                    scanner.startDisposingTimer()
                    Result.Success(scanner)
                }
            }
        }
    }

    @Synchronized
    override fun clearResult() {
        runDisposingNoFail {
            clearResultNative()
        }
    }

    override fun copyCurrentConfiguration(): CreditCardScannerConfiguration = configuration.clone()

    override fun init(): Result<Unit> = initNative(configuration)

    @Synchronized
    override fun run(image: ImageRef): Result<CreditCardScanningResult> {
        return runDisposing {
            runNative(image)
        }
    }

    @Synchronized
    override fun setConfiguration(configuration: CreditCardScannerConfiguration): Result<Unit> {
        // The native side is initialized with the new configuration first. On failure, the stored
        // configuration and the timer are left unchanged.
        val result = initNative(configuration)
        return when (result) {
            is Result.Failure -> result
            else -> {
                this.configuration = configuration.clone()
                startDisposingTimer()
                Result.Success.UNIT
            }
        }
    }


    // native methods

    override external fun disposeNative()

    private external fun initNative(configuration: CreditCardScannerConfiguration): Result<Unit>

    private external fun runNative(input: ImageRef): Result<CreditCardScanningResult>

    private external fun clearResultNative()
}
