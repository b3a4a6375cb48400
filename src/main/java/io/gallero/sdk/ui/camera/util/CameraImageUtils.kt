package io.gallero.sdk.ui.camera.util

import androidx.camera.core.ImageProxy
import app.camera6.CameraXConfig
import app.camera6.CameraFactoryHolder
import app.camera6.FrameCroppingMode

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Environment
import android.util.Log
import android.util.Rational
import android.util.Size

import io.gallero.sdk.exceptions.camera.CodecFailedException
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.SaveImageOptions
import io.gallero.sdk.util.ImageUtils

import java.io.ByteArrayOutputStream
import java.io.File

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object CameraImageUtils {

    /**
     * Konvertiert eine Bitmap in ein NV21-Byte-Array (YUV420SP).
     *
     * @param src Die Quell-Bitmap.
     * @param width Breite des Zielbildes, muss gerade sein.
     * @param height Höhe des Zielbildes, muss gerade sein.
     * @return ByteArray im Format NV21.
     * @throws CodecFailedException Wenn die übergebene Bitmap nicht die angeforderten Maße erfüllt.
     * @throws IllegalStateException Wenn Breite oder Höhe nicht durch zwei teilbar ist.
     */
    @JvmStatic
    fun bitmapToNv21(src: Bitmap, width: Int, height: Int): ByteArray {
        // NV21 subsamples chroma 2x2, so odd sizes would leave a partial chroma block.
        if (width % 2 != 0 || height % 2 != 0) {
            throw IllegalStateException(
                "bitmapToNv21 needs even width and height of image!"
            )
        }
        // A larger bitmap is allowed. Only its top-left width x height region is read.
        if (src.width < width || src.height < height) {
            throw CodecFailedException(
                "Invalid source Bitmap image!",
                CodecFailedException.FailureType.ENCODE_FAILED
            )
        }

        val argb = IntArray(width * height)
        src.getPixels(argb, 0, width, 0, 0, width, height)

        // Full-size Y plane plus a quarter-size interleaved VU plane. For 4x2 that is 8 + 4 = 12
        // bytes.
        val nv21Length = width * height * 3 / 2
        val nv21 = ByteArray(nv21Length)

        var indexY = 0
        var indexUV = width * height
        var indexArgb = 0

        // Conversion logic
        for (j in 0 until height) {
            for (i in 0 until width) {
                val r = argb[indexArgb] shr 16 and 0xff
                val g = argb[indexArgb] shr 8 and 0xff
                val b = argb[indexArgb] shr 0 and 0xff

                // Rec.601/BT.601 YUV conversion using fixed-point integer arithmetic
                // Y = (( 66 * R + 129 * G +  25 * B + 128) >> 8) + 16
                // U = ((-38 * R -  74 * G + 112 * B + 128) >> 8) + 128
                // V = ((112 * R -  94 * G -  18 * B + 128) >> 8) + 128
                val y = ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).coerceIn(0, 255).toByte()
                val u = ((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128).coerceIn(0, 255).toByte()
                val v = ((112 * r - 94 * g - 18 * b + 128 shr 8) + 128).coerceIn(0, 255).toByte()

                nv21[indexY++] = y

                // One chroma pair per 2x2 block, taken from even rows and even columns. Since
                // width is even, indexArgb parity equals column parity.
                if (j % 2 == 0 && indexArgb % 2 == 0 && indexUV <= nv21Length - 2) {
                    nv21[indexUV++] = v
                    nv21[indexUV++] = u
                }

                indexArgb++
            }
        }

        return nv21
    }

    @JvmStatic
    @Throws(CodecFailedException::class)
    fun imageToJpegByteArray(image: ImageProxy): ByteArray? {
        return when (image.format) {
            ImageFormat.YUV_420_888 -> {
                val nv21 = yuv420888toNv21(image)
                nv21ToJpeg(nv21, image.width, image.height,
                    if (Size(image.width, image.height) != Size(image.cropRect.width(), image.cropRect.height())) {
                        image.cropRect
                    } else null
                )
            }
            ImageFormat.JPEG -> {
                val buffer = image.planes[0].buffer
                buffer.rewind() // Read from the start of the buffer
                // The whole buffer capacity is copied, not just the remaining bytes.
                val byteArray = ByteArray(buffer.capacity())
                buffer.get(byteArray)
                // Cut to cropRect if needed
                if (Size(image.width, image.height) != Size(image.cropRect.width(), image.cropRect.height())) {
                    ImageUtils.cropByteArray(byteArray, image.cropRect)
                } else byteArray
            }
            else -> {
                Log.w("CameraImageUtils", "Unrecognized image format: ${image.format}")
                null
            }
        }
    }

    @JvmStatic
    @Throws(CodecFailedException::class)
    fun nv21ToJpeg(nv21: ByteArray, width: Int, height: Int, cropRect: Rect?): ByteArray {
        val out = ByteArrayOutputStream()
        val yuv = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        // Encodes at quality 100, cropped to cropRect or to the full frame.
        if (!yuv.compressToJpeg(cropRect ?: Rect(0, 0, width, height), 100, out)) {
            throw CodecFailedException("YuvImage failed to encode jpeg.", CodecFailedException.FailureType.ENCODE_FAILED)
        }
        return out.toByteArray()
    }

    @JvmStatic
    fun nv21ToYuv420888(nv21: ByteArray, width: Int, height: Int): ByteArray {
        val frameSize = width * height
        val quarterSize = frameSize / 4
        val yuv420bytes = ByteArray(frameSize * 3 / 2)
        System.arraycopy(nv21, 0, yuv420bytes, 0, frameSize)
        for (i in 0 until quarterSize) {
            // Swaps each VU pair to UV order. For example, V0 U0 becomes U0 V0. The Y plane is
            // copied unchanged.
            yuv420bytes[frameSize + i * 2] = nv21[frameSize + i * 2 + 1]
            yuv420bytes[frameSize + i * 2 + 1] = nv21[frameSize + i * 2]
        }
        return yuv420bytes
    }

    /**
     * Rotates the [Rational] 90 or 270 degrees
     *
     * @param rational to rotate
     * @param rotation can be [0, 90, 180, 270]
     *
     * @return rotated [Rational]
     */
    @JvmStatic
    fun rotate(rational: Rational, rotation: Int) = when (rotation) {
        // Swaps numerator and denominator, so 4/3 becomes 3/4. 0 and 180 leave it as is.
        90, 270 -> inverseRational(rational)
        else -> rational
    }

    @JvmStatic
    fun yuv420888toNv21(image: ImageProxy): ByteArray {
        val yPlane = image.planes[0]
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]

        val yBuffer = yPlane.buffer
        val uBuffer = uPlane.buffer
        val vBuffer = vPlane.buffer

        yBuffer.rewind()
        uBuffer.rewind()
        vBuffer.rewind()

        val ySize = yBuffer.remaining()

        // Get the NV21 buffer and allocate the needed space in there.
        val nv21 = ByteArray(ySize + (image.width * image.height / 2))

        var dstIndex = 0
        // Copy the Y plane row by row.
        for (row in 0 until image.height) {
            // The relative get advances the position by width. The next step jumps to the next
            // row's start, clamped for a shorter last row.
            yBuffer[nv21, dstIndex, image.width]
            dstIndex += image.width
            // If rowStride > width, then some pixels are padding, just skip them.
            yBuffer.position(min(ySize, yBuffer.position() - image.width + yPlane.rowStride))
        }

        // Interleave V and U samples, stepping by each plane's pixel stride.
        val chromaPixelPadding = vPlane.pixelStride - 1
        // One full row stride per chroma row. The reads below take fewer bytes when the buffer
        // holds less than a full stride.
        val rowV = ByteArray(vPlane.rowStride)
        val rowU = ByteArray(uPlane.rowStride)
        for (row in 0 until image.height / 2) {
            vBuffer[rowV, 0, min(rowV.size, vBuffer.remaining())]
            uBuffer[rowU, 0, min(rowU.size, uBuffer.remaining())]
            var rowSrcIndexV = 0
            var rowSrcIndexU = 0
            for (col in 0 until image.width / 2) {
                nv21[dstIndex++] = rowV[rowSrcIndexV] // V
                nv21[dstIndex++] = rowU[rowSrcIndexU] // U
                // Both indices step by the pixel stride, for example 0, 2, 4 when it is 2.
                rowSrcIndexV += chromaPixelPadding + 1
                rowSrcIndexU += uPlane.pixelStride
            }
        }
        return nv21
    }

    /**
     * Adds [padding] to each side of the given rect size. Considers [changeOrientation] for the
     * image's bounds and the original [origRect]'s location. If the rect with added padding intersects
     * the image bounds the rect will be translated to adjust to the image bounds.
     * If the given [origRect]'s width and height are equal, the given [origRect] is returned.
     */
    fun calculateFinderRectWithPadding(width: Int, height: Int, changeOrientation: Boolean, origRect: Rect, padding: Int): Rect {
        // A rect that is already square is returned without padding.
        if (origRect.width() == origRect.height()) return origRect
        val l = origRect.left - padding
        val t = origRect.top - padding
        val r = origRect.right + padding
        val b = origRect.bottom + padding
        // With changeOrientation, the image bounds are swapped.
        val imageWidth = if (changeOrientation) height else width
        val imageHeight = if (changeOrientation) width else height
        return if (l < 0 || t < 0 || r > imageWidth || b > imageHeight) {
            val xOverflow = if (l < 0) abs(l) else 0
            val yOverflow = if (t < 0) abs(t) else 0
            val widthOverflow = if (r > imageWidth) r - imageWidth else 0
            val heightOverflow = if (b > imageHeight) b - imageHeight else 0
            // Shifts the padded rect back inside the bounds and keeps its size. For example, with
            // l = -10 and r = 80, the result spans 0 to 90.
            Rect(l + xOverflow - widthOverflow, t + yOverflow - heightOverflow, r - widthOverflow + xOverflow, b - heightOverflow + yOverflow)
        } else {
            Rect(l, t, r, b)
        }
    }

    fun calculateModifiedRect(
        frameCroppingMode: FrameCroppingMode,
        finderRect: Rect,
        imageWidth: Int,
        imageHeight: Int,
        imageOrientation: Int,
    ): Rect? {
        return when (frameCroppingMode) {
            is FrameCroppingMode.UseOriginalFrame -> finderRect
            is FrameCroppingMode.OneWithFinder -> null
            is FrameCroppingMode.OneWithFinderAndEqualSides -> {
                // Orientations 90 and 270 swap the image bounds.
                calculateSquareRect(imageWidth, imageHeight, imageOrientation in listOf(90, 270), finderRect)
            }
        }
    }

    /**
     * Resizes the given [Rect] to be at most the smallest side of the image.
     * If the given [origRect]'s width and height are equal, the given [origRect] is returned.
     * If the square [Rect] intersects the image bounds the [Rect] will be translated to adjust to the image bounds.
     */
    fun calculateSquareRect(
        width: Int, height: Int, changeOrientation: Boolean,
        origRect: Rect
    ): Rect {
        if (origRect.width() == origRect.height()) return origRect
        // Half the square side is the longer rect side, capped at the shorter image side. For
        // example, a 200x100 rect in a 1000x150 image gives 75, so the square is 150.
        val signLength =
            max(origRect.height(), origRect.width()).coerceAtMost(min(width, height)) / 2
        val cx = origRect.centerX()
        val cy = origRect.centerY()
        val l = cx - signLength
        val t = cy - signLength
        val r = cx + signLength
        val b = cy + signLength
        val imageWidth = if (changeOrientation) height else width
        val imageHeight = if (changeOrientation) width else height
        return if (l < 0 || t < 0 || r > imageWidth || b > imageHeight) {
            val xOverflow = if (l < 0) abs(l) else 0
            val yOverflow = if (t < 0) abs(t) else 0
            val widthOverflow = if (r > imageWidth) r - imageWidth else 0
            val heightOverflow = if (b > imageHeight) b - imageHeight else 0
            return Rect(l + xOverflow - widthOverflow, t + yOverflow - heightOverflow, r - widthOverflow + xOverflow, b - heightOverflow + yOverflow)
        } else {
            Rect(l, t, r, b)
        }
    }

    fun inverseRational(rational: Rational) = Rational(rational.denominator, rational.numerator)

    fun saveFramesSequence(frame: ImageRef, frameHandlerName: String) {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val subdir = File(dir, "camera_frames")
        if (!subdir.exists()) {
            subdir.mkdirs()
        }
        // Falls back to a default config if the factory is not a CameraConfig.
        val config = CameraFactoryHolder.factory as? CameraXConfig ?: CameraXConfig()
        // Drop the oldest frame once the configured number of frames is reached
        subdir.listFiles()
            ?.takeIf { files -> files.size == config.saveDebugFramesSequenceCount }
            ?.let { files ->
                files.takeIf { files.isNotEmpty() }
                    ?.let { files ->
                        files.minBy { file -> file.name.substringBefore("_").toLongOrNull() ?: Long.MAX_VALUE }
                    }?.run { delete() }
            }

        frame.saveImage(
            "${subdir}/${System.currentTimeMillis()}_$frameHandlerName.png",
            SaveImageOptions()
        )
    }
}
