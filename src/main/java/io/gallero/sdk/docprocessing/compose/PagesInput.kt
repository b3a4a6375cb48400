/*
 * Feeds legacy stored pages to a composer, sized by the list; the jpeg composer copies the first
 * page's file.
 */
package io.gallero.sdk.docprocessing.compose

import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk.persistence.page.legacy.Page

import java.io.File

data class PagesInput(
    val pages: List<Page>,
    override val pdfConfig: PdfConfiguration? = null,
    override val outputFile: File? = null,
) : PdfGeneratorInput() {
    override val size: Int
        get() = pages.size
}
