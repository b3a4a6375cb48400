package io.gallero.sdk.documentdata

import io.gallero.common.Result
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.image.ImageRef

/**
 * Extraction, verification and configuration calls report failure through Result instead of
 * throwing. Calling setConfiguration with no argument applies a default-constructed configuration.
 */
interface DocumentDataExtractor {
    /**
     * Extracts document data on the given image
     *
     * @param image the image
     * @return detection and extraction results
     */
    fun run(image: ImageRef): Result<DocumentDataExtractionResult>

    /**
     * Clears the last internal recognition result.
     */
    fun clearResult()

    /**
     * Verifies document data on different image parts of the same document
     *
     * @param documentParts extracted documents of a card or a passport
     * @return verification result
     */
    fun verifyDocument(documentParts: List<GenericDocument>): Result<DocumentVerificationReport>

    /**
     * Gets the Document Data Extractor Configuration.
     */
    fun copyCurrentConfiguration(): DocumentDataExtractorConfiguration

    /**
     * Sets the Document Data Extractor Configuration.
     */
    fun setConfiguration(configuration: DocumentDataExtractorConfiguration = DocumentDataExtractorConfiguration()): Result<Unit>
}
