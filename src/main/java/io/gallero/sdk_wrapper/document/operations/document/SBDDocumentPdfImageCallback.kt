/*
 * Receives each image extracted from a PDF and adds it as a new page of the given document. It
 * then applies the request's detection, straightening and filter options to that page through
 * SBDDocument.applyOnPage.
 */
package io.gallero.sdk_wrapper.document.operations.document

import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.pdf.PdfImagesExtractor

class SBDDocumentPdfImageCallback(private val document: Document, private val params: SBDCreateDocumentFromPdfParams) : PdfImagesExtractor.PdfImageExtractingCallback {
    override fun process(extractedImage: ImageRef): Boolean {
        // use closes the extracted image after the page is added and processed, even when either
        // step throws.
        extractedImage.use {
            // getOrThrow makes a failed addPage escape process as an exception, and applyOnPage is
            // then skipped.
            val page = document.addPage(extractedImage).getOrThrow()
            SBDDocument.applyOnPage(
                page,
                params.options.documentDetection,
                params.options.straighteningParameters,
                params.options.filters
            )
        }
        return true
    }
}
