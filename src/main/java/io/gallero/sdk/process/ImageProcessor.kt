package io.gallero.sdk.process

import android.graphics.Bitmap
import android.graphics.PointF
import io.gallero.common.Result
import io.gallero.sdk.dispose.Disposable
import io.gallero.sdk.image.BufferImageLoadOptions
import io.gallero.sdk.image.BufferLoadMode
import io.gallero.sdk.image.EncodeImageOptions
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.image.PathImageLoadOptions
import io.gallero.sdk.image.PathLoadMode
import io.gallero.sdk.image.RawImageLoadOptions
import io.gallero.sdk.image.SaveImageOptions
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.imageprocessing.GalleroSdkImageProcessor

/**
 * Class for loading and processing images.
 *
 *
 * This class provides all the necessary methods to apply different types of filtering and
 * transformations steps to an image.
 *
 *
 * During these processing steps the internal [ImageRef] object is explicitly
 * released after finishing an operation. This frees any native resources hold in memory. Thereby
 * the `ImageRef` class provides several operations that the caller needs to follow:
 *
 *  * The `ImageProcessor` object needs to be disposed by calling [.dispose]. This makes sure that the
 * internal `ImageRef` object is properly disposed at the end.
 *  * Intermediate `ImageRef` objects are not accessible since they are created within
 * a processing step and then immediately disposed again after the conducted processing step.
 *  * The final `ImageRef` object is only accessible if there was a successful
 * processing step taken before (e.g. an image filter or crop). In that case the internal
 * `ImageRef`-object can be accessed by [.processedImageRef] to save it to a
 * file path. Make sure to close the returned [ImageRef] object by calling [ImageRef.close].
 *
 *
 * Here is a simple example which demonstrates the proper way to use this class.
 *
 * ```
 * // you can provide an image in different formats. Depending on the format,
 * // the given binary data of the image is loaded lazy, eager or immediately.
 *
 * // YUV-format
 * val imageProcessor = ImageProcessor(nv21ImageData, width, height)
 *
 * // Compressed JPEG format. The image is only decoded when needed.
 * val imageProcessor = ImageProcessor(jpegByteArray)
 *
 * // Predecoded image formats:
 * val imageProcessor = ImageProcessor(bitmap)
 * val imageProcessor = ImageProcessor(imageRef)
 *
 * // Dispose the image when done.
 * imageProcessor.dispose()
 * ```
 *
 * @see ImageRef
 */
@Suppress("unused")
class ImageProcessor() : Disposable {
  /**
   * Null means there is no image: none was given, or a step failed. Every step then does nothing,
   * and every output method returns a NullPointerError result.
   */
  private var imageRef: ImageRef? = null
  /**
   * Guards every read and replacement of imageRef, so that concurrent steps never close an image
   * another thread is still using.
   */
  private val mutex = Object()

  private var coreImageProcessor: io.gallero.sdk.imageprocessing.ImageProcessor =
    GalleroSdkImageProcessor.create()


  /**
   * Creates ImageProcessor for the image specified via an [ImageRef].
   *
   * @param imageRef
   *
   */
  constructor(imageRef: ImageRef) : this() {
    // The processor takes ownership of the given image. It is closed by the next step, whether
    // that step succeeds or fails, or by dispose.
    this.imageRef = imageRef
  }

  /**
   * Creates ImageProcessor for the image specified via a [Bitmap].
   *
   * @param bitmap
   */
  constructor(bitmap: Bitmap) : this() {
    this.imageRef = ImageRef.fromBitmap(bitmap)
  }

  /**
   * Creates ImageProcessor for the image specified via a NV21-byte array.
   *
   * @param nv21 The byte array that contains the image data.
   * @param width The width of the image.
   * @param height The height of the image.
   * @param orientation The orientation of the image, optional.
   */
  constructor(nv21: ByteArray, width: Int, height: Int, orientation: ImageRotation = ImageRotation.NONE) : this() {
    this.imageRef = ImageRef.fromNv21(nv21, width, height, RawImageLoadOptions.default().copy(orientation = orientation))
  }

  /**
   * Creates ImageProcessor for the image specified via a JPEG-byte array.
   *
   * @param jpeg byte array with JPEG data.
   */
  constructor(jpeg: ByteArray) : this() {
    // Lazy loading defers JPEG decoding until the first step or output needs the pixels.
    this.imageRef = ImageRef.fromEncodedBuffer(jpeg, BufferImageLoadOptions.default().copy(loadMode = BufferLoadMode.LAZY))
  }

  /**
   * Creates ImageProcessor for the image specified via a image file path.
   *
   * @param imagePath image file path.
   */
  constructor(imagePath: String) : this() {
    // Loaded lazily as well, so the file is read when first needed rather than here.
    this.imageRef = ImageRef.fromPath(imagePath, PathImageLoadOptions.default().copy(loadMode = PathLoadMode.LAZY))
  }

  /**
   * Crops the output image from to a given polygon.
   * This operation does nothing if there is no image to crop.
   *
   * @param polygon list of [PointF] corners of the polygon.
   * @return this object
   */
  fun crop(polygon: List<PointF>): ImageProcessor {
    // Every step follows the same rule. The input image is closed on success and on failure. On
    // success the result replaces it. On failure imageRef becomes null, so the whole remaining
    // chain turns into no-ops instead of working on a stale image.
    synchronized(mutex) {
      val imageRef = this.imageRef
      if (imageRef != null) {
        // apply image processing
        when (val newImageRefResult = coreImageProcessor.crop(
          image = imageRef,
          quad = polygon
        )) {
          // operation succeeded
          is Result.Success -> {
            // close old image
            imageRef.close()
            // set new image
            this.imageRef = newImageRefResult.getOrNull()
          }
          // operation failed
          else -> {
            // close old image
            imageRef.close()
            // reset image
            this.imageRef = null
          }
        }
      }
    }

    return this
  }

  /**
   * Rotates the output image with a given strategy.
   * This operation does nothing if there is no image to rotate.
   *
   * @param rotation specifies in which strategy the image is processed.
   * @return this object
   */
  fun rotate(rotation: ImageRotation): ImageProcessor {
    // The same close-then-replace rule as crop, including the reset to null on failure.
    synchronized(mutex) {
      val imageRef = this.imageRef
      if (imageRef != null) {
        // apply rotation
        when (val newImageRefResult = coreImageProcessor.rotate(
          image = imageRef,
          rotation = rotation
        )) {
          // operation succeeded
          is Result.Success -> {
            // close old image
            imageRef.close()
            // set new image
            this.imageRef = newImageRefResult.getOrNull()
          }
          // operation failed
          else -> {
            // close old image
            imageRef.close()
            // reset image
            this.imageRef = null
          }
        }
      }
    }

    return this
  }

  /**
   * Rotates the output image by a given degree.
   * This operation does nothing if there is no image to rotate.
   *
   * @param degrees specifies the degree the image is rotated by.
   * @return this object
   */
  fun rotate(degrees: Int): ImageProcessor {
    // Only 90, 180 and 270 rotate the image. Any other value, such as -90, 45 or 360, maps to
    // NONE, yet still runs through the core rotate and replaces the image.
    return this.rotate(when (degrees) {
      90 -> ImageRotation.CLOCKWISE_90
      180 -> ImageRotation.CLOCKWISE_180
      // 270 degrees clockwise is the same turn as 90 degrees counterclockwise.
      270 -> ImageRotation.COUNTERCLOCKWISE_90
      else -> ImageRotation.NONE
    })
  }


  /**
   * Applies a filter to the output image.
   * This operation does nothing if there is no image to filter.
   *
   * @param filter specifies the filter that is applied to the image.
   * @return this object
   */
  fun applyFilter(filter: ParametricFilter): ImageProcessor {
    // The same close-then-replace rule as crop. A failed filter discards the image.
    synchronized(mutex) {
      val imageRef = this.imageRef
      if (imageRef != null) {
        // apply filter
        when (val newImageRefResult = coreImageProcessor.applyFilter(
          image = imageRef,
          filter = filter
        )) {
          // operation succeeded
          is Result.Success -> {
            // close old image
            imageRef.close()
            // set new image
            this.imageRef = newImageRefResult.getOrNull()
          }
          // operation failed
          else -> {
            // close old image
            imageRef.close()
            // reset image
            this.imageRef = null
          }
        }
      }
    }

    return this
  }

  /**
   * Resizes the output image to a given size keeping the current aspect ratio.
   * This operation does nothing if there is no image to resize.
   *
   * @param maxSize is either the maximum width (if image is in portrait mode) or height (if image is in landscape mode) of the image.
   * @return this object
   */
  fun resize(maxSize: Int): ImageProcessor {
    // The same close-then-replace rule as crop. A failed resize discards the image.
    synchronized(mutex) {
      val imageRef = this.imageRef
      if (imageRef != null) {
        // resize image
        when (val newImageRefResult = coreImageProcessor.resize(
          image = imageRef,
          size = maxSize
        )) {
          // operation succeeded
          is Result.Success -> {
            // close old image
            imageRef.close()
            // set new image
            this.imageRef = newImageRefResult.getOrNull()
          }
          // operation failed
          else -> {
            // close old image
            imageRef.close()
            // reset image
            this.imageRef = null
          }
        }
      }
    }

    return this
  }

  /**
   * Converts the final processed image into a [Bitmap] object.
   *
   * @return the Bitmap of the final processed image or an error result if there is no processed image.
   */
  fun processedBitmap(): Result<Bitmap> {
    synchronized(mutex) {
      // The Bitmap is produced from the current image. The processor still owns the image and
      // keeps it open.
      return imageRef?.toBitmap() ?: Result.NullPointerError("ImageRef is null!")
    }
  }

  /**
   * Converts the final processed image into byte array.
   *
   * @return the encoded image binary data or an error result if there is no processed image.
   * @see .encodedProcessedImage
   */
  fun encodedProcessedImage(encodeImageOptions: EncodeImageOptions = EncodeImageOptions.default()): Result<ByteArray> {
    synchronized(mutex) {
      return imageRef?.encodeImage(encodeImageOptions) ?: Result.NullPointerError("ImageRef is null!")
    }
  }

  /**
   * Saves the final processed image to a file.
   * @see ImageRef.saveImage
   *
   * @param path - The filesystem path of the image file. File name should have either a `.jpg` or `.png`
   * extension depending on the desired image encoding.
   * @param saveImageOptions - The image options used for encoding and saving the image to file.
   * @return The result of a saving operation
   */
  fun saveProcessedImage(path: String, saveImageOptions: SaveImageOptions = SaveImageOptions.default()): Result<Unit> {
    synchronized(mutex) {
      return imageRef?.saveImage(path, saveImageOptions) ?: Result.NullPointerError("ImageRef is null!")
    }
  }

  /**
   * Provides access to the final [ImageRef] object. The caller should safely close this object
   * after ensuring it is not used further or else could cause memory leaks.
   *
   * @return the final [ImageRef] or null if image processing failed.
   */
  fun processedImageRef(): ImageRef? {
    // Returns the held instance itself. A later step on this processor closes or replaces it, and
    // dispose closes it, so the caller must finish using it before either happens.
    synchronized(mutex) { return imageRef }
  }

  /**
   * Closes whatever image the last step left behind. When no image was set or a step failed, there
   * is nothing to close.
   */
  override fun dispose() {
    synchronized(mutex) {
      val imageRef = this.imageRef
      imageRef?.close()
    }
  }
}
