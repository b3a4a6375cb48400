// Stand-in for the native engine's page entry points of the PDF and TIFF writers: they read the
// image from the store, from JPEG bytes or from a file, and add it.
package engine

import io.gallero.common.Result
import io.gallero.sdk.image.EncryptionMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.PageBinarization
import io.gallero.sdk.ocr.Page
import java.io.File

object Pages {
    @JvmStatic
    fun pdfPage(renderer: PdfRenderer, image: ImageRef?, binarization: PageBinarization) =
        ImagePool.withPixels(image) { renderer.addPage(it, binarization) }

    @JvmStatic
    fun pdfPath(renderer: PdfRenderer, path: String, binarization: PageBinarization): Result<Unit> {
        val raster = ImagePool.readFile(File(path), EncryptionMode.AUTO, null) ?: return Result.IoError("Cannot read the image $path")
        return renderer.addPage(raster, binarization)
    }

    @JvmStatic
    fun ocrPdfPage(renderer: PdfRenderer, image: ImageRef?, ocrPage: Page?, binarization: PageBinarization) =
        ImagePool.withPixels(image) { ocrPdf(renderer, it, ocrPage, binarization) }

    @JvmStatic
    fun ocrPdfJpeg(renderer: PdfRenderer, jpeg: ByteArray, ocrPage: Page?, binarization: PageBinarization): Result<Page> {
        val raster = Raster.decode(jpeg) ?: return Result.InvalidDataError("The bytes are no JPEG image")
        val page = ocrPage ?: Ocr.recognize(raster)
        return renderer.addJpeg(jpeg, binarization, page).let { if (it is Result.Failure) it else Result.Success(page) }
    }

    @JvmStatic
    fun ocrPdfPath(renderer: PdfRenderer, path: String, ocrPage: Page?, binarization: PageBinarization): Result<Page> {
        val raster = ImagePool.readFile(File(path), EncryptionMode.AUTO, null) ?: return Result.IoError("Cannot read the image $path")
        return ocrPdf(renderer, raster, ocrPage, binarization)
    }

    private fun ocrPdf(renderer: PdfRenderer, raster: Raster, ocrPage: Page?, binarization: PageBinarization): Result<Page> {
        val page = ocrPage ?: Ocr.recognize(raster)
        return renderer.addPage(raster, binarization, page).let { if (it is Result.Failure) it else Result.Success(page) }
    }

    @JvmStatic
    fun tiffPage(writer: TiffWriter, image: ImageRef?, binarization: PageBinarization) =
        ImagePool.withPixels(image) { writer.addPage(it, binarization) }
}
