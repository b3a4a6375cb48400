/*
 * Declares a contract that turns a PDF file into a Result holding a list of strings. Scaling and
 * bitmap config default to 2 and ARGB_8888, the same values PdfImportTask hard-codes, and the
 * cancel, progress and image-processing callbacks are optional and null by default.
 */
package io.gallero.sdk.docprocessing

import android.graphics.Bitmap

import io.gallero.common.Result
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.util.LongOperationCancelCallback
import io.gallero.sdk.util.ProgressCallback

import java.io.File

interface PdfPagesExtractor {

    /**
     * Extracts the pages of the given PDF file.
     */
    fun extract(
            pdfFile: File,
            scaling: Float = 2f,
            bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888,
            cancelCallback: LongOperationCancelCallback? = null,
            progressCallback: ProgressCallback? = null,
            processingCallback: PdfImagesExtractor.PdfImageProcessingCallback? = null
    ): Result<List<String>>

    companion object
}
