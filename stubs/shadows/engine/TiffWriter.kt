// Stand-in for the native engine's multi-page TIFF writer, handing on to the JDK's ImageIO TIFF
// plug-in (compression, resolution and user fields as TIFF tags).
package engine

import io.gallero.common.Result
import io.gallero.sdk.imageprocessing.OutputMode
import io.gallero.sdk.imageprocessing.PageBinarization
import io.gallero.sdk.tiffgeneration.CompressionMode
import io.gallero.sdk.tiffgeneration.TiffGeneratorParameters
import io.gallero.sdk.tiffgeneration.UserFieldDoubleValue
import io.gallero.sdk.tiffgeneration.UserFieldIntValue
import io.gallero.sdk.tiffgeneration.UserFieldStringValue
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.ImageWriteParam
import javax.imageio.ImageWriter
import javax.imageio.plugins.tiff.BaselineTIFFTagSet
import javax.imageio.plugins.tiff.TIFFDirectory
import javax.imageio.plugins.tiff.TIFFField
import javax.imageio.plugins.tiff.TIFFTag
import javax.imageio.stream.ImageOutputStream

/**
 * Writes a multi-page TIFF through the JDK ImageIO TIFF writer in three steps. begin opens a file,
 * deleting it first, or an in-memory buffer, and starts a write sequence. addPage writes each page
 * with its compression, an inch-based DPI resolution and the user-field tags. end finishes the
 * sequence and returns the buffered bytes. The writer, stream and buffer are kept between calls,
 * so addPage and end give IllegalStateError before begin, and end or dispose clears them. CCITT
 * compressions write one-bit images, binarized by Otsu unless a filter applies, and begin rejects
 * CCITT RLE-W.
 */
class TiffWriter {
    private var writer: ImageWriter? = null
    private var output: ImageOutputStream? = null
    private var buffer: ByteArrayOutputStream? = null
    private var parameters = TiffGeneratorParameters()

    fun begin(path: String?, parameters: TiffGeneratorParameters): Result<Unit> {
        dispose()
        if (compressionType(parameters.compression) == UNSUPPORTED) {
            return Result.InvalidArgumentError("The compression ${parameters.compression} is not supported")
        }
        this.parameters = parameters
        val target: Any = if (path != null) File(path).also { it.delete() } else ByteArrayOutputStream().also { buffer = it }
        val stream = ImageIO.createImageOutputStream(target) ?: return Result.IoError("Cannot open $path")
        output = stream
        writer = ImageIO.getImageWritersByFormatName("tiff").next().apply {
            setOutput(stream)
            prepareWriteSequence(null)
        }
        return Result.Success.UNIT
    }

    fun addPage(raster: Raster, binarization: PageBinarization): Result<Unit> {
        val writer = writer ?: return Result.IllegalStateError("The generation was not begun")
        val filter = parameters.binarizationFilter
        val compression = compressionType(parameters.compression)
        val bilevel = compression?.startsWith("CCITT") == true
        var page = when {
            binarization != PageBinarization.DISABLED && filter != null -> ImageOps.applyFilter(raster, filter)
            binarization == PageBinarization.ENABLED || bilevel -> ImageOps.binarize(raster, ImageOps.otsu(raster.gray()), OutputMode.BINARY)
            else -> raster
        }
        val image = if (bilevel) BufferedImage(page.width, page.height, BufferedImage.TYPE_BYTE_BINARY).also {
            it.setRGB(0, 0, page.width, page.height, page.argb, 0, page.width)
        } else page.toBufferedImage()
        val param = writer.defaultWriteParam
        if (compression != null) {
            param.compressionMode = ImageWriteParam.MODE_EXPLICIT
            param.compressionType = compression
            if (compression == "JPEG") param.compressionQuality = parameters.jpegQuality / 100f
            if (compression == "Deflate" || compression == "ZLib") param.compressionQuality = parameters.zipCompressionLevel / 9f
        }
        return try {
            val metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param)
            val directory = TIFFDirectory.createFromMetadata(metadata)
            val resolution = arrayOf(longArrayOf(parameters.dpi.toLong(), 1L))
            for (tag in intArrayOf(BaselineTIFFTagSet.TAG_X_RESOLUTION, BaselineTIFFTagSet.TAG_Y_RESOLUTION)) {
                directory.addTIFFField(TIFFField(BaselineTIFFTagSet.getInstance().getTag(tag), TIFFTag.TIFF_RATIONAL, 1, resolution))
            }
            directory.addTIFFField(TIFFField(BaselineTIFFTagSet.getInstance().getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT),
                TIFFTag.TIFF_SHORT, 1, charArrayOf(BaselineTIFFTagSet.RESOLUTION_UNIT_INCH.toChar())))
            for (field in parameters.userFields) {
                val tag = TIFFTag(field.name, field.tag, 1 shl TIFFTag.TIFF_ASCII or (1 shl TIFFTag.TIFF_SLONG) or (1 shl TIFFTag.TIFF_DOUBLE))
                directory.addTIFFField(when (val value = field.value) {
                    is UserFieldIntValue -> TIFFField(tag, TIFFTag.TIFF_SLONG, 1, intArrayOf(value.value))
                    is UserFieldDoubleValue -> TIFFField(tag, TIFFTag.TIFF_DOUBLE, 1, doubleArrayOf(value.value))
                    is UserFieldStringValue -> TIFFField(tag, TIFFTag.TIFF_ASCII, 1, arrayOf(value.value))
                })
            }
            writer.writeToSequence(IIOImage(image, null, directory.asMetadata), param)
            Result.Success.UNIT
        } catch (e: Exception) {
            Result.IoError(e.message ?: "Cannot write the TIFF page")
        }
    }

    /** Finishes the file; the bytes when writing to a buffer, else an empty array. */
    fun end(): Result<ByteArray> {
        val writer = writer ?: return Result.IllegalStateError("The generation was not begun")
        return try {
            writer.endWriteSequence()
            output?.close()
            Result.Success(buffer?.toByteArray() ?: ByteArray(0))
        } catch (e: Exception) {
            Result.IoError(e.message ?: "Cannot finish the TIFF")
        } finally {
            writer.dispose()
            this.writer = null
            output = null
            buffer = null
        }
    }

    fun dispose() {
        writer?.dispose()
        output?.close()
        writer = null
        output = null
        buffer = null
    }

    private fun compressionType(mode: CompressionMode): String? = when (mode) {
        CompressionMode.NONE -> null
        CompressionMode.CCITTRLE -> "CCITT RLE"
        CompressionMode.CCITT_T4 -> "CCITT T.4"
        CompressionMode.CCITT_T6 -> "CCITT T.6"
        CompressionMode.LZW -> "LZW"
        CompressionMode.JPEG -> "JPEG"
        CompressionMode.PACKBITS -> "PackBits"
        CompressionMode.DEFLATE -> "Deflate"
        CompressionMode.ADOBE_DEFLATE -> "ZLib"
        CompressionMode.CCITTRLEW -> UNSUPPORTED
    }

    private companion object {
        const val UNSUPPORTED = "unsupported"
    }
}
