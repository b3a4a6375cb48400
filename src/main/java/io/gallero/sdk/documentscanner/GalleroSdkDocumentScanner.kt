/*
 * Wraps a native document scanner behind DocumentScanner and keeps the configuration it was last
 * initialized with, stored as the result of clone() rather than the caller's object. create
 * initializes native state with the starting configuration and starts the disposing timer only on
 * success. run, scan, clearResult and setConfiguration are synchronized, so calls on one instance
 * never overlap. setConfiguration re-runs native init and, only if that succeeds, replaces the
 * stored configuration and restarts the timer. On failure the previous stored configuration is
 * kept.
 */
package io.gallero.sdk.documentscanner

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef

@Suppress("KotlinJniMissingFunction")
class GalleroSdkDocumentScanner private constructor(initialConfiguration: DocumentScannerConfiguration): SelfDisposable(), DocumentScanner {
    private var configuration: DocumentScannerConfiguration = initialConfiguration.clone()

    @Synchronized
    override fun clearResult() {
        // Unlike run and scan, this has no result to return, so it goes through the no-fail
        // variant.
        runDisposingNoFail { clearResultNative() }
    }

    /**
     * Not synchronized; it hands out a clone, so callers cannot change the stored configuration
     * through the returned object.
     */
    override fun copyCurrentConfiguration(): DocumentScannerConfiguration = configuration.clone()

    override fun init(): Result<Unit> {
        return initNative(configuration)
    }

    @Synchronized
    override fun run(image: ImageRef): Result<DocumentDetectionResult> {
        return runDisposing { runNative(image) }
    }

    @Synchronized
    override fun scan(image: ImageRef): Result<DocumentScanningResult> {
        return runDisposing { scanNative(image) }
    }

    @Synchronized
    override fun setConfiguration(configuration: DocumentScannerConfiguration): Result<Unit> {
        // Native init gets the caller's object directly, while the stored field gets a clone.
        val result = initNative(configuration)
        // On failure the stored configuration and the timer are left as they were.
        if (result is Result.Failure) {
            return result
        }
        this.configuration = configuration.clone()
        this.startDisposingTimer()
        return Result.Success.UNIT
    }

    private external fun clearResultNative()
    private external fun initNative(configuration: DocumentScannerConfiguration): Result<Unit>
    private external fun runNative(image: ImageRef): Result<DocumentDetectionResult>
    private external fun scanNative(image: ImageRef): Result<DocumentScanningResult>
    override external fun disposeNative()

    companion object {
        @JvmStatic
        fun create(configuration: DocumentScannerConfiguration = DocumentScannerConfiguration()): Result<GalleroSdkDocumentScanner> {
            val scanner = GalleroSdkDocumentScanner(configuration)
            val result = scanner.init()
            if (result is Result.Failure) {
                return result
            }
            scanner.startDisposingTimer()
            return Result.Success(scanner)
        }
    }
}
