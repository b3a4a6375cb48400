package io.gallero.sdk.docprocessing.compose

import io.gallero.sdk.pdfgeneration.PdfConfiguration

import java.io.File

/**
 * Abstraction over the different ways of providing an image/pages input for a pdf generator
 */
sealed class PdfGeneratorInput {
    /**
     * Page count; JpegComposer rejects any input whose size isn't exactly one.
     */
    abstract val size: Int

    abstract val pdfConfig: PdfConfiguration?
    abstract val outputFile: File?
}
