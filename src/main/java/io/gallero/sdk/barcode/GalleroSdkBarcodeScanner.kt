/*
 * Wraps a native barcode scanner whose settings come from a cloned BarcodeScannerConfiguration.
 * create builds the scanner and runs initNative, then starts the disposing timer before returning
 * success. Scans and frame-cache clears are synchronized and go through the runDisposing helpers
 * from SelfDisposable. setConfiguration replaces the native setup first and keeps its own clone
 * only when that works.
 */
package io.gallero.sdk.barcode

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef

/**
 * Scans for barcodes, with specific configuration.
 */
class GalleroSdkBarcodeScanner private constructor(configuration: BarcodeScannerConfiguration): SelfDisposable(), BarcodeScanner {
    companion object {
        @JvmStatic
        fun create(
            configuration: BarcodeScannerConfiguration = BarcodeScannerConfiguration()
        ): Result<GalleroSdkBarcodeScanner> {
            val barcodeScanner = GalleroSdkBarcodeScanner(configuration = configuration)
            // A failed initNative result is returned as is, and the scanner object is discarded.
            when (val result = barcodeScanner.init()) {
                is Result.Success -> {
                    barcodeScanner.startDisposingTimer()
                    return Result.Success(barcodeScanner)
                }
                is Result.Failure -> return result
            }
        }
    }
    /**
     * Cloned so that changes the caller later makes to its configuration object don't change what
     * copyCurrentConfiguration reports.
     */
    private var configuration: BarcodeScannerConfiguration = configuration.clone()
    private external fun initNative(configuration: BarcodeScannerConfiguration): Result<Unit>
    private external fun runNative(image: ImageRef): Result<BarcodeScannerResult>
    private external fun clearFrameAccumulationCacheNative(): Unit
    override external fun disposeNative()
    override fun init() = initNative(configuration)
    @Synchronized
    override fun run(image: ImageRef) = runDisposing { runNative(image) }
    @Synchronized
    override fun clearFrameAccumulationCache() = runDisposingNoFail { clearFrameAccumulationCacheNative() }
    override fun copyCurrentConfiguration(): BarcodeScannerConfiguration = configuration.clone()
    @Synchronized
    override fun setConfiguration(configuration: BarcodeScannerConfiguration): Result<Unit> {
        val result = initNative(configuration)
        if (result is Result.Failure) {
            return result
        }
        // Reached only after a successful initNative, so on failure the stored configuration and
        // the native state still agree.
        this.configuration = configuration.clone()
        startDisposingTimer()
        return Result.Success.UNIT
    }
}
