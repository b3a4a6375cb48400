package io.gallero.sdk.documentscanner

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef

/**
 * A stateful document detector. It keeps a configuration that can be replaced or copied, and it
 * keeps results from earlier images until clearResult is called. scan and run both analyze one
 * image but return different result types.
 */
interface DocumentScanner {
    /**
     * Updates the current document scanner configuration of this DocumentScanner instance.
     *
     * @param configuration the configuration of a DocumentScanner, defaults to a configuration object with default parameters.
     */
    fun setConfiguration(
        configuration: DocumentScannerConfiguration = DocumentScannerConfiguration()
    ): Result<Unit>

    /**
     * Returns a copy of the current configuration of this DocumentScanner.
     */
    fun copyCurrentConfiguration(): DocumentScannerConfiguration

    /**
     * Analyzes an image for detecting a document.
     *
     * @param image                 the image with document data to be processed.
     *
     * @return result object which contains the detected document information.
     */
    fun scan(
        image: ImageRef
    ): Result<DocumentScanningResult>

    /**
     * Analyzes an image for detecting a document.
     *
     * @param image                 the image with document data to be processed.
     *
     * @return result object which contains the detected document information.
     */
    fun run(
        image: ImageRef
    ): Result<DocumentDetectionResult>

    /**
     * Clears the result of the last processed images.
     */
    fun clearResult()
}
