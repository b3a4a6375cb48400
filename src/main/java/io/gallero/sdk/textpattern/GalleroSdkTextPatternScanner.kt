/*
 * Wraps a native text-pattern scanner and keeps a private copy of its configuration. The native
 * side is set up from that copy before the inherited disposing timer starts, both when the scanner
 * is created and on each configuration change. Methods that touch the native scanner are
 * synchronized, so a configuration swap never overlaps a run on the same instance.
 */
package io.gallero.sdk.textpattern

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef

internal class GalleroSdkTextPatternScanner private constructor(
        configuration: TextPatternScannerConfiguration
) : TextPatternScanner, SelfDisposable() {

    /**
     * The configuration is cloned so that later changes to the caller's object do not alter the
     * scanner's configuration.
     */
    private var configuration = configuration.clone()

    override fun copyCurrentConfiguration(): TextPatternScannerConfiguration =
            configuration.clone()

    @Synchronized
    override fun setConfiguration(configuration: TextPatternScannerConfiguration): Result<Unit> {
        // The native side is reinitialized first. If that fails, the field is not replaced, so the
        // previous configuration stays in use.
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
        runDisposingNoFail {
            cleanRecognitionQueueNative()
        }
    }

    @Synchronized
    override fun run(image: ImageRef): Result<TextPatternScannerResult> = runDisposing {
        runNative(image)
    }

    companion object {
        @JvmStatic
        fun create(configuration: TextPatternScannerConfiguration = TextPatternScannerConfiguration()): Result<GalleroSdkTextPatternScanner> {
            val scanner = GalleroSdkTextPatternScanner(configuration)
            val result = scanner.init()
            if (result is Result.Failure) {
                return result
            }
            // The timer starts only after native initialization has succeeded.
            scanner.startDisposingTimer()
            return Result.Success(scanner)
        }
    }

    /** Initializes the native scanner with the current configuration. */
    public override fun init(): Result<Unit> = initNative(configuration)

    private external fun initNative(configuration: TextPatternScannerConfiguration): Result<Unit>

    private external fun cleanRecognitionQueueNative()

    private external fun runNative(image: ImageRef): Result<TextPatternScannerResult>

    override external fun disposeNative()
}
