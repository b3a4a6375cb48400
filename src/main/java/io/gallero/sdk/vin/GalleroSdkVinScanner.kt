/*
 * Wraps a native VIN scanner behind the VinScanner interface and keeps a cloned copy of the
 * configuration last accepted by initNative. Instances come only from create, which runs init
 * first and calls startDisposingTimer only when init succeeds. The methods run, setConfiguration
 * and cleanRecognitionQueue are synchronized on the instance, so native calls made through them
 * never overlap.
 */
package io.gallero.sdk.vin

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef

class GalleroSdkVinScanner private constructor(
    initialConfiguration: VinScannerConfiguration
) : SelfDisposable(), VinScanner {
    private var configuration = initialConfiguration.clone()

    override external fun disposeNative()

    override fun init(): Result<Unit> = initNative(configuration)
    private external fun initNative(configuration: VinScannerConfiguration): Result<Unit>

    override fun copyCurrentConfiguration(): VinScannerConfiguration =
        configuration.clone()

    @Synchronized
    override fun run(image: ImageRef): Result<VinScannerResult> =
        runDisposing { runNative(image) }
    private external fun runNative(image: ImageRef): Result<VinScannerResult>

    @Synchronized
    override fun setConfiguration(configuration: VinScannerConfiguration): Result<Unit> {
        // The native side is configured before the stored copy changes, so on failure the error is
        // returned while configuration and copyCurrentConfiguration keep the previous value.
        val result = initNative(configuration)
        if (result is Result.Failure) {
            return result
        }
        this.configuration = configuration.clone()
        startDisposingTimer()
        return Result.Success.UNIT
    }

    @Synchronized
    override fun cleanRecognitionQueue() {
        runDisposingNoFail { cleanRecognitionQueueNative() }
    }
    private external fun cleanRecognitionQueueNative()

    companion object {
        /**
         * The [GalleroSdkVinScanner] is used for the VIN scanning and recognition.
         */
        @JvmStatic
        fun create(configuration: VinScannerConfiguration = VinScannerConfiguration()): Result<GalleroSdkVinScanner> {
            val vinScanner = GalleroSdkVinScanner(configuration)
            val result = vinScanner.init()
            if (result is Result.Failure) {
                return result
            }
            vinScanner.startDisposingTimer()
            return Result.Success(vinScanner)
        }
    }
}
