/*
 * Turns a PDF file into page images: each extract overload builds an operation object from this
 * extractor and its arguments and hands it to executeWithResultHandling. That method runs the
 * operation on the calling thread and turns thrown failures into Result values instead of letting
 * them escape. The other members name output files, size and render a page to a bitmap, wrap a
 * bitmap into an ImageRef, and open a file for rendering.
 */
package io.gallero.sdk.pdf

import app.camera.ui.SdkTaskRunner

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor

import io.gallero.common.Result
import io.gallero.sdk.docprocessing.PdfImportTask
import io.gallero.sdk.exceptions.OperationCancelledException
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.util.LongOperationCancelCallback
import io.gallero.sdk.util.ProgressCallback

import java.io.File
import java.io.IOException

import pdf.PdfPageExporter

open class DefaultPdfImagesExtractor : PdfImagesExtractor {

    override fun extract(
        pdfFile: File,
        processingCallback: PdfImagesExtractor.PdfImageExtractingCallback
    ): Result<Unit> {
        // The runner is cast to a function returning Unit and invoked as one, so a success carries
        // no data.
        return executeWithResultHandling(SdkTaskRunner(27, this, pdfFile, processingCallback) as () -> Unit)
    }

    /**
     * Not part of the interface; it returns the pages as ImageRef objects instead of files, and
     * every callback may be null.
     */
    @Suppress("LongParameterList")
    open fun extract(
        pdfFile: File,
        cancelCallback: LongOperationCancelCallback?,
        progressCallback: ProgressCallback?,
        processingCallback: PdfImagesExtractor.PdfImageProcessingCallback?
    ): Result<List<ImageRef>> {
        return executeWithResultHandling(
            PdfImportTask(
                this,
                pdfFile,
                cancelCallback,
                progressCallback,
                processingCallback,
                1
            ) as () -> List<ImageRef>
        )
    }

    /**
     * The exporter is passed without a cast, so its own type must already be a function returning
     * List<Uri>.
     */
    override fun extract(
        pdfFile: File,
        outputDir: File,
        prefix: String,
        compression: Bitmap.CompressFormat,
        quality: Int,
        scaling: Float,
        bitmapConfig: Bitmap.Config,
        cancelCallback: LongOperationCancelCallback?,
        progressCallback: ProgressCallback?,
        processingCallback: PdfImagesExtractor.PdfImageProcessingCallback?
    ): Result<List<Uri>> {
        return executeWithResultHandling(
            PdfPageExporter(
                this,
                pdfFile,
                outputDir,
                prefix,
                compression,
                quality,
                scaling,
                bitmapConfig,
                cancelCallback,
                progressCallback,
                processingCallback
            )
        )
    }

    /**
     * IOException and OperationCancelledException are matched before the general Exception clause.
     * OutOfMemoryError needs its own clause because it is an Error, not an Exception, so without
     * it memory exhaustion would escape. A missing message gets a fixed text, and a cancellation
     * always reports the same text.
     */
    open fun <T> executeWithResultHandling(operation: () -> T): io.gallero.common.Result<T> {
        return try {
            io.gallero.common.Result.Success(operation())
        } catch (ioException: IOException) {
            io.gallero.common.Result.IoError(ioException.message ?: "Error while converting pdf to images")
        } catch (operationCancelledException: OperationCancelledException) {
            io.gallero.common.Result.OperationCanceledError("PDF extraction was cancelled")
        } catch (securityException: SecurityException) {
            // A denied file access is reported as an invalid argument rather than as an I/O error.
            io.gallero.common.Result.InvalidArgumentError(securityException.message ?: "File access permission denied")
        } catch (outOfMemoryError: OutOfMemoryError) {
            io.gallero.common.Result.OutOfMemoryError(
                outOfMemoryError.message ?: "Out of memory during PDF extraction"
            )
        } catch (exception: Exception) {
            io.gallero.common.Result.UnknownError(exception.message ?: "Unknown error during PDF extraction")
        }
    }

    /**
     * For example, prefix "page", page 3 and PNG give "page_3.png".
     */
    fun calculateFileName(prefix: String, pageNumber: Int, format: Bitmap.CompressFormat) =
        "${prefix}_${pageNumber}.${format.name.lowercase()}"

    fun renderBitmap(
        width: Int,
        height: Int,
        bitmapConfig: Bitmap.Config,
        page: PdfRenderer.Page
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, bitmapConfig)
        // Starts from opaque white so areas the page leaves blank don't stay transparent. The null
        // clip and transform render the whole page scaled to the bitmap.
        bitmap.eraseColor(Color.WHITE)
        page.render(
            bitmap,
            null,
            null,
            PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
        )
        return bitmap
    }

    /**
     * Truncates toward zero: a page 595 wide at scaling 1.5 gives 892, not 893.
     */
    fun calculatePageSize(scaling: Float, page: PdfRenderer.Page): Pair<Int, Int> {
        val renderSizeX = (page.width * scaling).toInt()
        val renderSizeY = (page.height * scaling).toInt()
        return Pair(renderSizeX, renderSizeY)
    }

    /**
     * The bitmap is recycled right after being wrapped, so callers must not touch it afterwards. A
     * null from the callback keeps the original image. A different image replaces it, and the
     * original is then closed.
     */
    fun processImageFromBitmap(
        bitmap: Bitmap,
        processingCallback: PdfImagesExtractor.PdfImageProcessingCallback?
    ) = if (processingCallback != null) {
        val originalImage = ImageRef.fromBitmap(bitmap)
        bitmap.recycle()
        val processedImage = processingCallback.getProcessedImage() ?: originalImage
        if (processedImage != originalImage) originalImage.close()
        processedImage
    } else {
        val originalImage = ImageRef.fromBitmap(bitmap)
        bitmap.recycle()
        originalImage
    }

}

/**
 * Opens [file] read-only in a [PdfRenderer], which then owns the descriptor. When the renderer
 * cannot be built, for example for a corrupt PDF, the descriptor is closed before the error goes on.
 */
internal fun openPdfRenderer(file: File): PdfRenderer {
    val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    return try {
        PdfRenderer(descriptor)
    } catch (e: Exception) {
        descriptor.close()
        throw e
    }
}
