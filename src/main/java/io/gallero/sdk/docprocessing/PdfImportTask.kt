/*
 * Runs one of three deferred jobs, held as five untyped arguments plus a kind. Kind 0 forwards its
 * arguments to Page.applyInternal, and kind 1 renders every page of a PDF file to ImageRefs. Any
 * other kind starts a barcode scanner activity. Arguments are cast only inside invoke, so their
 * order and types must match the kind.
 */
package io.gallero.sdk.docprocessing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PointF

import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk.exceptions.OperationCancelledException
import io.gallero.sdk.exceptions.docprocessing.PdfImportException
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.pdf.DefaultPdfImagesExtractor
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.pdf.openPdfRenderer
import io.gallero.sdk.ui_v2.barcode.BarcodeScannerActivity
import io.gallero.sdk.util.LongOperationCancelCallback
import io.gallero.sdk.util.ProgressCallback
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUi
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUiBarcodeScanner
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate

import java.io.File
import java.io.IOException

import org.json.JSONObject

internal class PdfImportTask(
        private val _arg1: Any?,
        private val _arg2: Any?,
        private val _arg3: Any?,
        private val _arg4: Any?,
        private val _arg5: Any?,
        private val _kind: Int
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (_kind) {
        0 -> (_arg1 as Page).applyInternal(_arg2 as ImageRotation, _arg3 as List<PointF>?, _arg4 as List<ParametricFilter>?, _arg5 as DocumentStraighteningParameters?)
        1 -> {
            val file = _arg2 as File
            val extractor = _arg1 as DefaultPdfImagesExtractor
            val cancelCallback = _arg3 as LongOperationCancelCallback?
            val progressCallback = _arg4 as ProgressCallback?
            val processingCallback = _arg5 as PdfImagesExtractor.PdfImageProcessingCallback?
            val images = ArrayList<ImageRef>()
            try {
                // use closes the renderer whether the loop ends or throws. Each page is rendered
                // at scale 2.0 as ARGB_8888 and closed before the next one opens.
                openPdfRenderer(file).use { renderer ->
                    val pageCount = renderer.pageCount
                    var i = 0
                    // Cancellation is checked before each page, so a cancel during page i lets
                    // that page finish and then stops the loop.
                    while (i < pageCount && (cancelCallback == null || !cancelCallback.isCanceled())) {
                        val page = renderer.openPage(i)
                        val pageSize = extractor.calculatePageSize(2.0f, page)
                        val bitmap = extractor.renderBitmap(pageSize.first, pageSize.second, Bitmap.Config.ARGB_8888, page)
                        page.close()
                        val image = ImageRef.fromBitmap(bitmap)
                        bitmap.recycle()
                        // The processing callback may replace the rendered image
                        val processedImage = processingCallback?.getProcessedImage() ?: image
                        images.add(processedImage)
                        // When the callback returns a different image, the rendered original is
                        // closed; a null result keeps the original.
                        if (processedImage != image) {
                            image.close()
                        }
                        // Progress reports the zero-based page index and the total, for example 0
                        // and 3 for the first of three pages.
                        progressCallback?.onPageProcessed(i, renderer.pageCount)
                        i++
                    }
                }
            } catch (e: IOException) {
                // On an IOException every image collected so far is closed before
                // PdfImportException is thrown, using the exception's message or a fixed fallback.
                for (image in images) {
                    image.close()
                }
                images.clear()
                throw PdfImportException(e.message ?: "Error while converting pdf to images")
            }
            // A cancel discards all rendered pages, even one that arrives after the last page, and
            // throws OperationCancelledException instead of returning a partial list.
            if (cancelCallback != null && cancelCallback.isCanceled()) {
                for (image in images) {
                    image.close()
                }
                images.clear()
                throw OperationCancelledException()
            }
            images
        }
        else -> {
            val scanner = SBRtuUiBarcodeScanner(_arg1 as JSONObject, _arg2 as SBResultDelegate, _arg3 as BarcodeScannerActivity.ResultContract, _arg4 as (Any?) -> Unit)
            scanner.createIntentAndStartActivity(_arg5 as Activity)
            // The scanner is stored in SBRtuUi.activeScanner only after its activity launch call
            // returns.
            SBRtuUi.activeScanner = scanner
            Unit
        }
    }
}
