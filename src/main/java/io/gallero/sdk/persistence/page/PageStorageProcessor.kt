package io.gallero.sdk.persistence.page

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import pagesource.PageImageSource
import io.gallero.sdk.image.ImageInfo
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.SaveImageOptions
import io.gallero.sdk.imagemanipulation.GalleroSdkImageManipulator
import io.gallero.sdk.persistence.CameraImageFormat
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import java.io.File
import java.io.IOException
import java.io.Serializable
import kotlin.math.max

abstract class PageStorageProcessor(
        private val pageStorageSettings: PageStorageSettings,
        private val imageFileIOProcessor: ImageFileIOProcessor
) {

    val logger: Logger = LoggerProvider.getLogger()

    /**
     * IOException from writing is logged and swallowed, so callers get no signal that the file was
     * not written.
     */
    internal fun saveBitmapTo(file: File, bitmap: Bitmap, compressionEnabled: Boolean = true) {
        try {
            // This `when` covers every CameraImageFormat, so a new format needs a mapping here
            // before it compiles.
            val compressFormat: Bitmap.CompressFormat = when (pageStorageSettings.imageFormat) {
                CameraImageFormat.JPG -> Bitmap.CompressFormat.JPEG
                CameraImageFormat.PNG -> Bitmap.CompressFormat.PNG
            }
            // With compression disabled a fixed quality of 90 replaces the configured one. The
            // output format still follows the settings.
            val imageQuality = if (compressionEnabled) pageStorageSettings.imageQuality else 90
            imageFileIOProcessor.writeImage(bitmap, compressFormat, imageQuality, file)
        } catch (e: IOException) {
            logger.logException(e)
        }
    }

    internal fun saveByteArrayTo(file: File, bitmap: ByteArray, compressionEnabled: Boolean = true) {
        val options = BitmapFactory.Options()
        val decodedBitmap = BitmapFactory.decodeByteArray(bitmap, 0, bitmap.size, options)
        saveBitmapTo(file, decodedBitmap!!, compressionEnabled)
    }

    internal fun saveImageRefTo(file: File, image: ImageRef, compressionEnabled: Boolean = true) {
        try {
            val quality = if (compressionEnabled) pageStorageSettings.imageQuality else 90
            image.saveImage(
                file.path,
                SaveImageOptions(quality)
            )
        } catch (e: IOException) {
            logger.logException(e)
        }
    }

    /**
     * Decodes [image], scales it so that its longer side equals the preview target size and saves it to [previewFile].
     * Then returns the scaled preview bitmap.
     */
    internal fun createPreviewTo(previewFile: File, image: ByteArray): Bitmap { // from encoded image bytes
        val decodedBitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
        // Scales so the longer side becomes previewTargetMax, e.g. target 1000 and 3000x2000 gives
        // 0.333…, so 1000x666 after toInt truncation. A smaller source gets a factor above 1 and
        // is enlarged.
        val factor = pageStorageSettings.previewTargetMax.toDouble() / max(decodedBitmap.height, decodedBitmap.width)
        val scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap,
            (decodedBitmap.width * factor).toInt(),
            (decodedBitmap.height * factor).toInt(),
            false
        )
        saveBitmapTo(previewFile, scaledBitmap)
        return scaledBitmap
    }

    /**
     * Scales [bitmap] so that its longer side equals the preview target size and saves it to [previewFile].
     * Then returns the scaled preview bitmap.
     */
    internal fun createPreviewTo(previewFile: File, bitmap: Bitmap): Bitmap { // from bitmap
        val factor = pageStorageSettings.previewTargetMax.toDouble() / max(bitmap.height, bitmap.width)
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap,
            (bitmap.width * factor).toInt(),
            (bitmap.height * factor).toInt(),
            false
        )
        saveBitmapTo(previewFile, scaledBitmap)
        return scaledBitmap
    }

    /**
     * Creates a preview image (downscaled from [image] if needed) and saves it to [previewFile].
     * Then returns the preview image (scaled or unscaled), or [image] if its info could not be read
     * or resizing failed.
     */
    internal fun createPreviewTo(previewFile: File, image: ImageRef): ImageRef { // from ImageRef
        val info: ImageInfo? = image.info().getOrNull()
        if (info != null) {
            // Images already within the target on both sides are saved as they are, and the same
            // ImageRef is returned.
            if (info.width <= pageStorageSettings.previewTargetMax && info.height <= pageStorageSettings.previewTargetMax) {
                saveImageRefTo(previewFile, image)
                return image
            }
            // A failed resize yields null here rather than throwing.
            val scaledImage: ImageRef? = GalleroSdkImageManipulator.create()
                .resize(image, pageStorageSettings.previewTargetMax).getOrNull()
            if (scaledImage != null) {
                saveImageRefTo(previewFile, scaledImage)
                return scaledImage
            }
        }
        // Reached when info could not be read or resizing failed. In that case previewFile is
        // never written.
        return image
    }

    data class Configuration(
            val createPreview: Boolean = true,
            val createDocument: Boolean = true,
            val documentImageSizeLimit: Size = Size(),
            val imageScale: Float = 1.0f,
            val imageOrientation: Int = 0,
            val pageImageSource: PageImageSource = PageImageSource.UNDEFINED
    ) {
        companion object {
            /**
             * Lets Java call Configuration.DEFAULT() without going through Companion.
             */
            @JvmStatic
            fun DEFAULT(): Configuration {
                return Configuration()
            }
        }

        /**
         * Basic width + height size container.
         */
        data class Size(val width: Int = Int.MAX_VALUE, val height: Int = Int.MAX_VALUE) : Serializable
    }
}
