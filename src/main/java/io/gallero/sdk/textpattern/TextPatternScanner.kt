package io.gallero.sdk.textpattern

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef

/**
 * Scans the given image and returns structured [TextPatternScannerResult] if suitable text patterns
 * can be found.
 */
public interface TextPatternScanner {

    /**
     * Copies the current [TextPatternScannerConfiguration], which is actually used.
     *
     * You can call [setConfiguration] later with the modified configuration.
     */
    public fun copyCurrentConfiguration(): TextPatternScannerConfiguration

    /**
     * Sets the given configuration that will be used in the subsequent [run] calls.
     * If invalid configuration is set, the previous one continues to be used.
     *
     * @return [Result.Success.UNIT] on success, [Result.Failure] on error.
     */
    public fun setConfiguration(configuration: TextPatternScannerConfiguration = TextPatternScannerConfiguration()): Result<Unit>

    /**
     * Cancels recognition of all the enqueued images in this recognizer.
     */
    public fun cleanRecognitionQueue()


    /**
     * Performs OCR on the given image and returns
     * the structured data for found text patterns.
     *
     * Uses the current configuration (see [setConfiguration]).
     *
     * @return The scan result or a [Result.Failure] on error.
     */
    public fun run(image: ImageRef): Result<TextPatternScannerResult>

}
