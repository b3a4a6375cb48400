/*
 * Feeds one bitmap to a composer; its size is always one page, so the jpeg composer accepts it.
 */
package io.gallero.sdk.docprocessing.compose

import android.graphics.Bitmap

import io.gallero.sdk.pdfgeneration.PdfConfiguration

import java.io.File

data class BitmapInput(
    val bitmap: Bitmap,
    override val pdfConfig: PdfConfiguration? = null,
    override val outputFile: File? = null,
) : PdfGeneratorInput() {
    override val size: Int = 1
}
