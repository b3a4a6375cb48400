// Stand-in for the native engine's PDF writer, handing on to PDFBox: one image page per added
// image, laid out by the PdfConfiguration, with an invisible text layer for OCR pages.
package engine

import io.gallero.common.Result
import io.gallero.sdk.imageprocessing.PageBinarization
import io.gallero.sdk.imageprocessing.OutputMode
import io.gallero.sdk.ocr.Page
import io.gallero.sdk.pdfgeneration.PageDirection
import io.gallero.sdk.pdfgeneration.PageFit
import io.gallero.sdk.pdfgeneration.PageSize
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject
import org.apache.pdfbox.pdmodel.graphics.state.RenderingMode
import kotlin.math.max
import kotlin.math.min

class PdfRenderer {
    private var document: PDDocument? = null
    private var config = PdfConfiguration()
    private var stream: OutputStream? = null
    private var path: String? = null

    fun begin(stream: OutputStream?, path: String?, config: PdfConfiguration): Result<Unit> {
        document?.close()
        this.config = config
        this.stream = stream
        this.path = path
        document = PDDocument().apply {
            documentInformation.apply {
                author = config.attributes.author
                creator = config.attributes.creator
                title = config.attributes.title
                subject = config.attributes.subject
                keywords = config.attributes.keywords
            }
        }
        return Result.Success.UNIT
    }

    fun addPage(raster: Raster, binarization: PageBinarization, ocrPage: Page? = null): Result<Unit> {
        val document = document ?: return Result.IllegalStateError("beginRender was not called")
        val filter = config.binarizationFilter
        val binarized = when {
            binarization == PageBinarization.ENABLED && filter == null -> ImageOps.binarize(raster, ImageOps.otsu(raster.gray()), OutputMode.BINARY)
            binarization != PageBinarization.DISABLED && filter != null -> ImageOps.applyFilter(raster, filter)
            else -> null
        }
        val image = if (binarized != null) LosslessFactory.createFromImage(document, binarized.toBufferedImage())
        else JPEGFactory.createFromImage(document, raster.toBufferedImage(), config.jpegQuality / 100f)
        return place(document, image, raster.width, raster.height, ocrPage)
    }

    fun addJpeg(jpeg: ByteArray, binarization: PageBinarization, ocrPage: Page? = null): Result<Unit> {
        val document = document ?: return Result.IllegalStateError("beginRender was not called")
        val raster = Raster.decode(jpeg) ?: return Result.InvalidDataError("The bytes are no JPEG image")
        if (binarization == PageBinarization.ENABLED || binarization != PageBinarization.DISABLED && config.binarizationFilter != null) {
            return addPage(raster, binarization, ocrPage)
        }
        return place(document, JPEGFactory.createFromByteArray(document, jpeg), raster.width, raster.height, ocrPage)
    }

    private fun place(document: PDDocument, image: PDImageXObject, width: Int, height: Int, ocrPage: Page?): Result<Unit> {
        val imageWidth = width * 72f / max(1, config.dpi)
        val imageHeight = height * 72f / max(1, config.dpi)
        var box = when (config.pageSize) {
            PageSize.LETTER -> PDRectangle.LETTER
            PageSize.LEGAL -> PDRectangle.LEGAL
            PageSize.A3 -> PDRectangle.A3
            PageSize.A4 -> PDRectangle.A4
            PageSize.A5 -> PDRectangle.A5
            PageSize.B4 -> PDRectangle(708.66f, 1000.63f)
            PageSize.B5 -> PDRectangle(498.9f, 708.66f)
            PageSize.EXECUTIVE -> PDRectangle(522f, 756f)
            PageSize.US4x6 -> PDRectangle(288f, 432f)
            PageSize.US4x8 -> PDRectangle(288f, 576f)
            PageSize.US5x7 -> PDRectangle(360f, 504f)
            PageSize.COMM10 -> PDRectangle(297f, 684f)
            PageSize.CUSTOM -> PDRectangle(imageWidth, imageHeight)
        }
        val landscape = when (config.pageDirection) {
            PageDirection.PORTRAIT -> false
            PageDirection.LANDSCAPE -> true
            PageDirection.AUTO -> width > height
        }
        if (landscape != box.width > box.height) box = PDRectangle(box.height, box.width)
        val (drawWidth, drawHeight) = when (config.pageFit) {
            PageFit.STRETCH -> box.width to box.height
            PageFit.NONE -> imageWidth to imageHeight
            PageFit.FIT_IN, PageFit.FILL_IN -> {
                val fit = if (config.pageFit == PageFit.FIT_IN) min(box.width / width, box.height / height)
                else max(box.width / width, box.height / height)
                width * fit to height * fit
            }
        }
        val x = (box.width - drawWidth) / 2
        val y = (box.height - drawHeight) / 2
        val page = PDPage(box)
        document.addPage(page)
        PDPageContentStream(document, page).use { content ->
            content.drawImage(image, x, y, drawWidth, drawHeight)
            ocrPage?.let { writeText(content, it, x, y, drawWidth, drawHeight) }
        }
        return Result.Success.UNIT
    }

    /** Invisible words at their places on the image, so the PDF can be searched. */
    private fun writeText(content: PDPageContentStream, page: Page, x: Float, y: Float, width: Float, height: Float) {
        val font = PDType1Font(Standard14Fonts.FontName.HELVETICA)
        for (word in page.blocks.flatMap { it.lines }.flatMap { it.words }) {
            if (word.roi.isEmpty() || word.text.isBlank()) continue
            val left = word.roi.minOf { it.x }
            val bottom = word.roi.maxOf { it.y }
            val top = word.roi.minOf { it.y }
            val size = max(1f, (bottom - top) * height)
            content.beginText()
            content.setRenderingMode(RenderingMode.NEITHER)
            content.setFont(font, size)
            content.newLineAtOffset(x + left * width, y + (1 - bottom) * height)
            content.showText(word.text.filter { it.code in 32..126 })
            content.endText()
        }
    }

    /** Saves to the stream, the file or a byte array; only the last is returned. */
    fun end(): Result<ByteArray> {
        val document = document ?: return Result.IllegalStateError("beginRender was not called")
        this.document = null
        return try {
            document.use { doc ->
                val target = stream
                val file = path
                when {
                    target != null -> doc.save(target).let { ByteArray(0) }
                    file != null -> doc.save(File(file)).let { ByteArray(0) }
                    else -> ByteArrayOutputStream().also { doc.save(it) }.toByteArray()
                }
            }.let { Result.Success(it) }
        } catch (e: Exception) {
            Result.IoError(e.message ?: "Cannot write the PDF")
        }
    }

    fun dispose() {
        document?.close()
        document = null
    }
}
