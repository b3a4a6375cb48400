/*
 * Feeds a list of image refs to a composer, sized by the list, so an empty list reports zero.
 */
package io.gallero.sdk.docprocessing.compose

import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.pdfgeneration.PdfConfiguration

import java.io.File

data class ImageRefsInput(
    val images: List<ImageRef>,
    override val pdfConfig: PdfConfiguration? = null,
    override val outputFile: File? = null,
) : PdfGeneratorInput() {
    override val size: Int
        get() = images.size
}
