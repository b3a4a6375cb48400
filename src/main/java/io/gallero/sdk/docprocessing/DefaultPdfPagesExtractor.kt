/*
 * Renders each page of a PDF to a bitmap and passes it through the optional processing callback.
 * The resulting image is stored in page file storage as an imported page, and the returned page
 * ids are collected. extract runs this inside the inherited executeWithResultHandling, so the
 * outcome comes back as a Result. Cancellation is polled before each page. A cancelled run removes
 * the pages it stored and throws OperationCancelledException.
 */
package io.gallero.sdk.docprocessing

import android.graphics.Bitmap

import io.gallero.common.Result
import io.gallero.sdk.exceptions.OperationCancelledException
import io.gallero.sdk.pdf.DefaultPdfImagesExtractor
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.pdf.openPdfRenderer
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import io.gallero.sdk.util.LongOperationCancelCallback
import io.gallero.sdk.util.ProgressCallback

import pagesource.PageImageSource

import java.io.File
import java.io.IOException

class DefaultPdfPagesExtractor(
    val pageFileStorage: PageFileStorage
) : DefaultPdfImagesExtractor(), PdfPagesExtractor {

    override fun extract(
        pdfFile: File,
        scaling: Float,
        bitmapConfig: Bitmap.Config,
        cancelCallback: LongOperationCancelCallback?,
        progressCallback: ProgressCallback?,
        processingCallback: PdfImagesExtractor.PdfImageProcessingCallback?
    ): Result<List<String>> {
        return executeWithResultHandling {
            extractPages(pdfFile, scaling, bitmapConfig, cancelCallback, progressCallback, processingCallback)
        }
    }

    /**
     * Extracts document pages from file to page storage folder
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun extractPages(
        pdfFile: File,
        scaling: Float,
        bitmapConfig: Bitmap.Config,
        cancelCallback: LongOperationCancelCallback?,
        progressCallback: ProgressCallback?,
        processingCallback: PdfImagesExtractor.PdfImageProcessingCallback?
    ): List<String> {
        val pagesList: MutableList<String> = ArrayList()
        openPdfRenderer(pdfFile).use { pdfRenderer ->
            for (pageIndex in 0 until pdfRenderer.pageCount) {
                // Checked only before each page, so a cancel takes effect between pages and the
                // page in progress is finished first.
                if (cancelCallback != null && cancelCallback.isCanceled) {
                    break
                }
                val page = pdfRenderer.openPage(pageIndex)
                val pageSize = calculatePageSize(scaling, page)
                val bitmap = renderBitmap(pageSize.first, pageSize.second, bitmapConfig, page)
                // The PDF page is closed right after rendering, before processing and storing, and
                // before the next page is opened.
                page.close()
                val pageImage = processImageFromBitmap(bitmap, processingCallback)
                // A null image skips storing that page but still reports progress. For example,
                // with 5 pages and one skipped, the list ends with 4 ids.
                if (pageImage != null) {
                    try {
                        val pageBitmap = pageImage.toBitmap().getOrThrow()
                        try {
                            pagesList.add(pageFileStorage.add(pageBitmap, PageImageSource.IMPORTED))
                        } finally {
                            // The bitmap and image are released once storing the page file has finished or failed.
                            pageBitmap.recycle()
                        }
                    } finally {
                        pageImage.close()
                    }
                }
                // Progress gets the zero-based index and the total, so a 3-page PDF reports (0,3),
                // (1,3), (2,3).
                progressCallback?.onPageProcessed(pageIndex, pdfRenderer.pageCount)
            }
        }
        // Checked again after the renderer is closed, because the break leaves a partial list. A
        // cancel arriving after the last page also lands here. Every page stored in this run is
        // removed before throwing.
        if (cancelCallback != null && cancelCallback.isCanceled) {
            // Remove imported pages
            for (pageUUID in pagesList) {
                pageFileStorage.remove(pageUUID)
            }
            pagesList.clear()
            throw OperationCancelledException()
        }
        return pagesList
    }


}
