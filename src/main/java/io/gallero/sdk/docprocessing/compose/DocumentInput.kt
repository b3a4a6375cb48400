/*
 * Feeds a processed document to a composer, sized by its page count, so the jpeg composer needs
 * exactly one page.
 */
package io.gallero.sdk.docprocessing.compose

import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.pdfgeneration.PdfConfiguration

import java.io.File

data class DocumentInput(
    val document: Document,
    override val pdfConfig: PdfConfiguration? = null,
    override val outputFile: File? = null,
) : PdfGeneratorInput() {
    override val size: Int
        get() = document.pageCount
}
