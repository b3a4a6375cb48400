/*
 * Converts camera frames between formats. Both YUV_420_888 converters fill a new array with all Y
 * samples followed by interleaved V and U samples. One converter honors the crop rectangle; the
 * other covers the full image and can copy chroma in one call when U and V share memory. The NV21
 * result can feed convertNV21ToBitmap, which encodes to JPEG, decodes, and optionally rotates.
 */
package io.gallero.sdk.ui.camera.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream
import java.nio.ReadOnlyBufferException
import kotlin.experimental.inv

object PreviewImageUtil {

  /**
   * Converts the given NV21 image byte array to a bitmap.
   * Note: The rotation of the generated [Bitmap] will be `0`.
   * @param nv21Image The image data.
   * @param imageWidth The image width in pixels.
   * @param imageHeight The image height in pixels.
   * @param imageOrientation The image orientation.
   * @return a `Bitmap` instance created from `nv21Image`.
   */
  @JvmStatic
  fun convertNV21ToBitmap(nv21Image: ByteArray, imageWidth: Int, imageHeight: Int, imageOrientation: Int = 0): Bitmap {
    ByteArrayOutputStream().use { out ->
      val yuv = YuvImage(nv21Image, ImageFormat.NV21, imageWidth, imageHeight, null)
      // The whole frame is encoded at quality 100, so the bitmap comes from a decoded JPEG rather
      // than a direct pixel copy.
      yuv.compressToJpeg(Rect(0, 0, imageWidth, imageHeight), 100, out)

      val imageBytes = out.toByteArray()
      var bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

      // Rotate the bitmap by the given image orientation
      if (imageOrientation != 0) {
        val matrix = Matrix()
        matrix.postRotate(imageOrientation.toFloat())
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, matrix, false)
      }
      return bitmap
    }
  }


  @JvmStatic
  fun convertYUV420toNV21(image: ImageProxy): ByteArray {
    val crop = image.cropRect
    val format = image.format
    val width: Int = crop.width()
    val height: Int = crop.height()
    val planes = image.planes
    // For YUV_420_888 this is 12 bits per pixel, so a 640x480 crop gives 460800 bytes: 307200 for
    // Y plus 153600 for chroma.
    val data = ByteArray(width * height * ImageFormat.getBitsPerPixel(format) / 8)
    val rowData = ByteArray(planes[0].rowStride)
    var channelOffset = 0
    var outputStride = 1
    for (i in planes.indices) {
      when (i) {
        0 -> {
          channelOffset = 0
          outputStride = 1
        }
        1 -> {
          // U samples land on odd positions after the Y block and V samples (case 2) on even ones,
          // which gives NV21's V-first order.
          channelOffset = width * height + 1
          outputStride = 2
        }
        2 -> {
          channelOffset = width * height
          outputStride = 2
        }
      }

      val buffer = planes[i].buffer
      val rowStride = planes[i].rowStride
      val pixelStride = planes[i].pixelStride

      val shift = if (i == 0) 0 else 1
      val w = width shr shift
      val h = height shr shift
      val top = (crop.top shr shift) * rowStride
      val offset = (crop.left shr shift) * pixelStride
      buffer.position(top + offset)
      for (row in 0 until h) {
        var length: Int
        if (pixelStride == 1 && outputStride == 1) {
          length = w
          buffer[data, channelOffset, length]
          channelOffset += length
        } else {
          // Reads only up to the row's last sample, so the final row never needs a full rowStride
          // of data left in the buffer.
          length = (w - 1) * pixelStride + 1
          buffer[rowData, 0, length]
          for (col in 0 until w) {
            data[channelOffset] = rowData[col * pixelStride]
            channelOffset += outputStride
          }
        }
        if (row < h - 1) {
          // Skips the padding up to the next row; this is not done after the last row because the
          // buffer may end there.
          buffer.position(buffer.position() + rowStride - length)
        }
      }
    }
    return data
  }

  @JvmStatic
  fun convertYUV420toNV21Fast(image: ImageProxy): ByteArray {
    val width = image.width
    val height = image.height
    val size = width * height + width * height / 4 * 2
    val nv21 = ByteArray(size)

    // Planes in order Y, U, V
    val yb = image.planes[0].buffer
    val ub = image.planes[1].buffer
    val vb = image.planes[2].buffer

    var pos = 0
    val rowStrideY = image.planes[0].rowStride
    val pixelStrideY = image.planes[0].pixelStride

    if (rowStrideY == width) {
      yb.get(nv21, 0, width * height)
      pos = width * height
    } else {
      // Starts one stride before zero so the first increment places the read at row 0.
      var lineStart = -rowStrideY.toLong()
      while (pos < width * height) {
        lineStart += rowStrideY
        yb.position(lineStart.toInt())
        yb.get(nv21, pos, width)
        pos += width
      }
    }

    val rowStrideU = image.planes[1].rowStride
    val pixelStrideU = image.planes[1].pixelStride
    val rowStrideV = image.planes[2].rowStride
    val pixelStrideV = image.planes[2].pixelStride

    // If U's first byte equals V's second, the two planes may be views of one interleaved VU
    // buffer.
    if (pixelStrideV == 2 && rowStrideV == width && ub.get(
        0
      ) == vb.get(1)
    ) {
      val savePixel = vb.get(1)
      try {
        // Flipping a V byte and seeing U change confirms shared memory; the byte is restored
        // either way, and a read-only buffer falls through to the per-sample copy.
        vb.put(1, savePixel.inv())
        if (ub.get(0) == savePixel.inv()) {
          vb.put(1, savePixel)
          vb.position(0)
          ub.position(0)
          vb.get(nv21, width * height, 1)
          // With shared memory, one V byte plus the whole U buffer placed one position later
          // already forms the interleaved VU block.
          ub.get(nv21, width * height + 1, ub.remaining())
          return nv21
        }
        vb.put(1, savePixel)
      } catch (ex: ReadOnlyBufferException) {
        // ignore
      }
    }

    // Writes V then U for each chroma sample, locating both with V's strides.
    for (row in 0 until height / 2) {
      for (col in 0 until width / 2) {
        val vuPos = col * pixelStrideV + row * rowStrideV
        nv21[pos++] = vb.get(vuPos)
        nv21[pos++] = ub.get(vuPos)
      }
    }
    return nv21
  }
}
