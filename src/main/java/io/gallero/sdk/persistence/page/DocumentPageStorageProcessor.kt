/*
 * Creates a new page on disk for a document. Each entry point turns its input into a Bitmap or an
 * ImageRef, optionally rotates and scales it, and writes it as the page's original image through
 * the inherited saveBitmapTo or saveImageRefTo helpers. The byte-array and Uri overloads only
 * decode or load the input, delegate, and then release what they created. The Bitmap path can also
 * write document, unfiltered document and preview images, while the ImageRef path writes only the
 * original. Both return a PageData with a fresh UUID and the absolute paths DocumentPageStorage
 * resolves for that page.
 */
package io.gallero.sdk.persistence.page

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import io.gallero.page.PageData
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.image.EncryptionMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.PathImageLoadOptions
import io.gallero.sdk.imagemanipulation.GalleroSdkImageManipulator
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor
import io.gallero.sdk.util.ImageUtils
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.bitmap.BitmapUtils
import java.io.IOException
import java.util.UUID
import kotlin.math.max

class DocumentPageStorageProcessor(
    private val pageStorage: DocumentPageStorage,
    private val pageStorageSettings: PageStorageSettings,
    imageFileIOProcessor: ImageFileIOProcessor
) : PageStorageProcessor(pageStorageSettings, imageFileIOProcessor) {

    /**
     * Decodes the provided bytes and saves the bitmap into the storage for particular document ID.
     * The image is used as the "original image". Creates and saves the document images if the configuration asks for them.
     */
    internal fun createPage(srcImage: ByteArray, configuration: Configuration, documentId: String): PageData {
        // decodeByteArray returns null for undecodable bytes, so the !! makes that case a
        // NullPointerException rather than an IOException.
        val image = BitmapFactory.decodeByteArray(srcImage, 0, srcImage.size, BitmapFactory.Options())!!
        val result = createPage(image, configuration, documentId)
        // The decoded bitmap is owned here and recycled afterwards; the Bitmap overload recycles
        // only bitmaps it derived itself.
        image.recycle()
        return result
    }

    /**
     * Loads the image at the provided URI and saves it into the storage for particular document ID.
     * The image is used as the "original image".
     */
    @Throws(IOException::class)
    internal fun createPage(srcImageUri: Uri, configuration: Configuration, documentId: String): PageData {
        // Only the Uri's path component is used, and the file is loaded with encryption disabled.
        val image = ImageRef.fromPath(
            srcImageUri.path ?: "",
            PathImageLoadOptions(encryptionMode = EncryptionMode.DISABLED)
        )
        // The finally closes the loaded ImageRef even when page creation throws.
        val result = try {
            createPage(image, configuration, documentId)
        } finally {
            image.close()
        }
        return result
    }

    /**
     * Saves the provided bitmap into the storage for particular document ID.
     * The image is used as the "original image". Creates and saves the document images if the configuration asks for them.
     */
    internal fun createPage(srcImage: Bitmap, configuration: Configuration, documentId: String): PageData {
        // A random UUID names the page, so each call creates a new page directory instead of
        // overwriting an existing page.
        val pageId: String = UUID.randomUUID().toString()
        val pageDir = pageStorage.getPageDir(pageId, documentId)
        // The directory must exist before any image is saved into it; a failed mkdirs aborts with
        // IOException before anything is written.
        if (!pageDir.exists()) {
            val mkdirs = pageDir.mkdirs()
            if (!mkdirs) throw IOException("Couldn't create dir")
        }
        var bitmap: Bitmap = srcImage
        // A new bitmap is derived only for a positive orientation or a scale other than 1;
        // otherwise the caller's bitmap is saved as is.
        if (configuration.imageOrientation > 0 || configuration.imageScale != 1f) {
            val matrix = Matrix()
            if (configuration.imageOrientation > 0) {
                // Rotation is about the centre, and createBitmap then shifts the transformed
                // bounds to the origin, so a 400x300 image with orientation 90 becomes 300x400.
                matrix.setRotate(
                    configuration.imageOrientation.toFloat(),
                    srcImage.width / 2f,
                    srcImage.height / 2f
                )
            }
            if (configuration.imageScale != 1f) {
                // postScale applies after the rotation, so orientation 90 with scale 0.5 turns
                // 400x300 into 150x200.
                matrix.postScale(configuration.imageScale, configuration.imageScale)
            }
            bitmap = Bitmap.createBitmap(
                srcImage,
                0, 0, srcImage.width, srcImage.height,
                matrix, false
            )
        }
        saveBitmapTo(pageStorage.getOriginalImage(pageId, documentId), bitmap)
        if (configuration.createDocument && bitmap != null) {
            // The size limit applies only when both sides are bounded; Int.MAX_VALUE on either
            // side means the full-size bitmap is reused.
            val docImage =
                if (configuration.documentImageSizeLimit.height != Int.MAX_VALUE && configuration.documentImageSizeLimit.width != Int.MAX_VALUE)
                    BitmapUtils.scaleIfNeeded(
                        bitmap,
                        configuration.documentImageSizeLimit.width,
                        configuration.documentImageSizeLimit.height
                    )
                else
                    bitmap

            // The document and unfiltered document files start from the same image, because no
            // detection or filter has been applied yet.
            saveBitmapTo(pageStorage.getDocumentImage(pageId, documentId), docImage)
            saveBitmapTo(pageStorage.getUnfilteredDocumentImage(pageId, documentId), docImage)
            if (configuration.createPreview) {
                // Example: previewTargetMax 600 and a 3000x2000 document image give scale 0.2 and
                // a 600x400 preview; an image smaller than the target is scaled up.
                val previewImageScale = pageStorageSettings.previewTargetMax.toDouble() /
                        max(docImage.height, docImage.width)

                // Scale the document image to have its longer side the size of "previewTargetMax".
                val scaledDown = Bitmap.createScaledBitmap(
                    docImage,
                    (docImage.width * previewImageScale).toInt(),
                    (docImage.height * previewImageScale).toInt(),
                    /*filter=*/false
                )
                saveBitmapTo(pageStorage.getDocumentImagePreview(pageId, documentId), scaledDown)

                // Cleanup the scaledDown image
                if (scaledDown !== srcImage) {
                    scaledDown.recycle()
                }
            }
            // The identity checks against srcImage keep the caller's bitmap from being recycled;
            // derived bitmaps are released once written.
            if (docImage !== srcImage) {
                docImage.recycle()
            }
            if (bitmap !== srcImage) {
                bitmap.recycle()
            }
        }
        if (bitmap !== srcImage) {
            bitmap.recycle()
        }
        // Detection fields stay empty with ERROR_NOTHING_DETECTED and a full-image polygon.
        // Document and preview paths are returned even when createDocument or createPreview was
        // false, so those files may not exist.
        return PageData(
            pageId, null, PolygonHelper.getFullPolygon(), DocumentDetectionStatus.ERROR_NOTHING_DETECTED,
            null, null, null,
            configuration.pageImageSource,
            pageStorage.getOriginalImage(pageId, documentId).absolutePath,
            pageStorage.getDocumentImage(pageId, documentId).absolutePath,
            pageStorage.getUnfilteredDocumentImage(pageId, documentId).absolutePath,
            pageStorage.getDocumentImagePreview(pageId, documentId).absolutePath
        )
    }

    /**
     * Saves the provided image ref into the storage for particular document ID.
     * The image is used as the "original image".
     */
    @Throws(IOException::class)
    internal fun createPage(srcImage: ImageRef, configuration: Configuration, documentId: String): PageData {
        // source tracks the current image; each successful transform closes the previous one and
        // takes its place.
        var source = srcImage
        val pageId: String = UUID.randomUUID().toString()

        val pageDir = pageStorage.getPageDir(pageId, documentId)
        if (!pageDir.exists()) {
            val mkdirs = pageDir.mkdirs()
            if (!mkdirs) throw IOException("Couldn't create dir")
        }

        if (configuration.imageOrientation > 0 || configuration.imageScale != 1f) {
            // The size is read before rotation; its longer side is what the resize step scales.
            val existingImageSize = srcImage.info().getOrNull() ?: throw IllegalStateException("ImageRef info is null, cannot process image.")
            val manipulator = GalleroSdkImageManipulator.create()

            // A null rotate result keeps the unrotated image and continues rather than failing.
            val rotatedImageRef =  if (configuration.imageOrientation > 0) {
                // get new ImageRef
                val rotateResult = manipulator.rotate(source, ImageUtils.toImageRotation(configuration.imageOrientation)).getOrNull()

                if (rotateResult != null){
                    // clear original ImageRef
                    source.close()
                    rotateResult
                } else {
                    source
                }
            } else {
                source
            }

            val resizedImageRef = if (configuration.imageScale != 1f) {
                // A single target length is derived from the longer side: 4000x3000 with scale 0.5
                // gives 2000, which is passed to resize.
                val maxSide = max(existingImageSize.width, existingImageSize.height)
                val scale = configuration.imageScale
                val resizedImageRefResult =  manipulator.resize(rotatedImageRef, (maxSide * scale).toInt()).getOrNull()

                if (resizedImageRefResult != null){
                    // clear original ImageRef
                    rotatedImageRef.close()
                    resizedImageRefResult
                } else {
                    rotatedImageRef
                }
            } else {
                rotatedImageRef
            }

            source = resizedImageRef
        }

        // The finally closes any transformed image even if saving throws, while an untransformed
        // srcImage is left open for the caller.
        try {
            saveImageRefTo(pageStorage.getOriginalImage(pageId, documentId), source)
        } finally {
            if (source !== srcImage) {
                source.close()
            }
        }

        // Only the original image is written on this path, yet all four paths are returned.
        return PageData(
            pageId, null, PolygonHelper.getFullPolygon(), DocumentDetectionStatus.ERROR_NOTHING_DETECTED,
            null, null, null,
            configuration.pageImageSource,
            pageStorage.getOriginalImage(pageId, documentId).absolutePath,
            pageStorage.getDocumentImage(pageId, documentId).absolutePath,
            pageStorage.getUnfilteredDocumentImage(pageId, documentId).absolutePath,
            pageStorage.getDocumentImagePreview(pageId, documentId).absolutePath
        )
    }
}
