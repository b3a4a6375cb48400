/*
 * Contract for turning a PDF into page images. One extract overload takes a callback that is given
 * ImageRef values, and the other writes image files into a directory and returns their Uris.
 */
package io.gallero.sdk.pdf

import android.graphics.Bitmap
import android.net.Uri

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.util.LongOperationCancelCallback
import io.gallero.sdk.util.ProgressCallback

import java.io.File

interface PdfImagesExtractor {

    companion object;

    interface PdfImageProcessingCallback {
        /**
         * May return null; DefaultPdfImagesExtractor then keeps the original image.
         */
        fun getProcessedImage(): ImageRef?
    }

    interface PdfImageExtractingCallback {
        fun process(image: ImageRef): Boolean
    }

    fun extract(
        pdfFile: File,
        processingCallback: PdfImageExtractingCallback
    ): Result<Unit>

    /**
     * Only the file, naming, compression, scaling and bitmap settings are required; every callback
     * defaults to null.
     */
    fun extract(
        pdfUri: File,
        outputDir: File,
        fileNamePrefix: String,
        imageCompressFormat: Bitmap.CompressFormat,
        imageCompressQuality: Int,
        imageScaling: Float,
        imageBitmapConfig: Bitmap.Config,
        cancelCallback: LongOperationCancelCallback? = null,
        progressCallback: ProgressCallback? = null,
        processingCallback: PdfImageProcessingCallback? = null
    ): Result<List<Uri>>

    enum class Type { ANDROID_PDF_WRITER, PDFIUM }
}
