/*
 * When invoked, renders each page of a PDF to a bitmap, saves it as an image file in outputDir and
 * returns the file URIs in page order. Pages are opened one at a time and closed once rendered.
 * The extractor then processes each bitmap, and the result is saved with the requested quality.
 * Cancellation is checked before each page; a cancelled run deletes the files already written and
 * throws OperationCancelledException. An IOException during the work is rethrown as
 * PdfImportException.
 */
package pdf


import android.graphics.Bitmap
import android.net.Uri

import io.gallero.sdk.exceptions.OperationCancelledException
import io.gallero.sdk.exceptions.docprocessing.PdfImportException
import io.gallero.sdk.image.SaveImageOptions
import io.gallero.sdk.pdf.DefaultPdfImagesExtractor
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.pdf.openPdfRenderer
import io.gallero.sdk.util.LongOperationCancelCallback
import io.gallero.sdk.util.ProgressCallback
import io.gallero.sdk.util.log.LoggerProvider

import java.io.File
import java.io.IOException

class PdfPageExporter(
    val extractor: DefaultPdfImagesExtractor,
    val pdfFile: File,
    val outputDir: File,
    val baseName: String,
    val format: Bitmap.CompressFormat,
    val quality: Int,
    val scale: Float,
    val config: Bitmap.Config,
    val cancelCallback: LongOperationCancelCallback?,
    val progressCallback: ProgressCallback?,
    val processingCallback: PdfImagesExtractor.PdfImageProcessingCallback?,
) : Function0<ArrayList<Uri>> {
    override fun invoke(): ArrayList<Uri> {
        val resultList = ArrayList<Uri>()
        try {
            val renderer = openPdfRenderer(pdfFile)
            renderer.use {
                val pageCount = renderer.pageCount
                var i = 0
                while (i < pageCount) {
                    // This check comes before a page is opened, so a page that is already being
                    // saved finishes before cancellation takes effect.
                    if (cancelCallback?.isCanceled == true) break

                    val page = renderer.openPage(i)
                    val size = extractor.calculatePageSize(scale, page)
                    val bitmap = extractor.renderBitmap(size.first.toInt(), size.second.toInt(), config, page)
                    // The page is closed as soon as its bitmap exists, so only one renderer page
                    // is open at a time.
                    page.close()
                    val ref = extractor.processImageFromBitmap(bitmap, processingCallback)
                    ref.use {
                        // File numbers start at one: page index 0 becomes number 1 in the name
                        // that calculateFileName builds.
                        val outFile = outputDir.resolve(extractor.calculateFileName(baseName, i + 1, format))
                        val options = SaveImageOptions()
                        options.quality = quality
                        // getOrThrow rethrows a failed save, which ends the whole export.
                        ref.saveImage(outFile.absolutePath, options).getOrThrow()
                        resultList.add(Uri.fromFile(outFile))
                    }
                    progressCallback?.onPageProcessed(i, renderer.pageCount)
                    i++
                }
            }
        } catch (e: IOException) {
            throw PdfImportException(e.message ?: "Error while converting pdf to images")
        }
        // A cancelled run leaves no partial output behind
        if (cancelCallback?.isCanceled == true) {
            for (uri in resultList) {
                val path = uri.path.toString()
                if (!File(path).delete()) {
                    LoggerProvider.getLogger().w("DefaultPdfImagesExtractor", "Failed to delete file: ${uri.path}")
                }
            }
            resultList.clear()
            throw OperationCancelledException()
        }
        return resultList
    }
}
