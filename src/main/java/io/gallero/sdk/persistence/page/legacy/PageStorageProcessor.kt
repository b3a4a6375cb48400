/*
 * Turns an image into a stored page. It rotates and scales the image, then writes the original and
 * an optional preview into a fresh page directory. When a document is requested, it also runs the
 * document scanner, crops to the detected polygon, limits the size, and writes document and
 * unfiltered-document images with previews. Both createPage overloads go through buildPage, and
 * the byte-array one decodes first and recycles its own bitmap afterwards. The erase methods
 * delete whole directories and log failures instead of throwing.
 */
package io.gallero.sdk.persistence.page.legacy

import annotations.ExperimentalZoomApi

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Matrix

import pagesource.PageImageSource

import io.gallero.common.Result
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.process.ImageProcessor
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.isDefault
import io.gallero.sdk.util.bitmap.BitmapUtils


import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID

@ExperimentalZoomApi
open class PageStorageProcessor(
        documentScannerWrapper: Result<DocumentScanner>,
        val pageStorage: LegacyPageStorage,
        pageStorageSettings: PageStorageSettings,
        imageFileIOProcessor: ImageFileIOProcessor
) : io.gallero.sdk.persistence.page.PageStorageProcessor(pageStorageSettings, imageFileIOProcessor) {

    /**
     * When this Result holds no scanner, detection yields no result, so the page keeps the full
     * polygon and the nothing-detected status.
     */
    private val documentScanner: Result<out DocumentScanner> = documentScannerWrapper

    private val settings: PageStorageSettings = pageStorageSettings

    @Throws(IOException::class)
    private fun buildPage(
            srcImage: Bitmap,
            configuration: Configuration,
            pageStorage: LegacyPageStorage
    ): Page {
        // A random UUID names the page and its directory; no check is made for an existing
        // directory, which is reused as is.
        val pageId = UUID.randomUUID().toString()

        val pageDir = pageStorage.getPageDir(pageId)
        if (!pageDir.exists()) {
            if (!pageDir.mkdirs()) {
                throw IOException("Couldn't create dir")
            }
        }

        var originalImage = srcImage
        val orientation = configuration.imageOrientation
        // When neither rotation nor scaling applies, originalImage stays the very srcImage object,
        // which the later recycle checks depend on.
        if (orientation > 0 || configuration.imageScale != 1.0f) {
            val matrix = Matrix()
            if (orientation > 0) {
                // Rotation is about the centre and the scale is applied after it; createBitmap
                // sizes the result to the transformed bounds, so 4000x3000 at 90 degrees and scale
                // 0.5 gives 1500x2000.
                val px = srcImage.width / 2.0f
                val py = srcImage.height / 2.0f
                matrix.setRotate(orientation.toFloat(), px, py)
            }

            if (configuration.imageScale != 1.0f) {
                matrix.postScale(configuration.imageScale, configuration.imageScale)
            }

            originalImage = Bitmap.createBitmap(srcImage, 0, 0, srcImage.width, srcImage.height, matrix, false)
        }

        saveBitmapTo(pageStorage.getOriginalImage(pageId), originalImage)

        if (configuration.createPreview) {
            // The longest side is mapped to previewTargetMax, e.g. 1200 / 4000 = 0.3 turns
            // 4000x3000 into 1200x900; smaller images are scaled up the same way.
            val factor = settings.previewTargetMax.toDouble() / Math.max(originalImage.height, originalImage.width)
            val scaledWidth = (originalImage.width * factor).toInt()
            val scaledHeight = (originalImage.height * factor).toInt()
            val scaledImage = Bitmap.createScaledBitmap(originalImage, scaledWidth, scaledHeight, false)

            saveBitmapTo(pageStorage.getOriginalImagePreview(pageId), scaledImage)

            // createScaledBitmap can return its input when the size is unchanged, so only a
            // distinct preview bitmap is recycled.
            if (scaledImage != srcImage && scaledImage != originalImage) {
                scaledImage.recycle()
            }
        }

        var polygon: List<PointF> = PolygonHelper.getFullPolygon()
        val detectionStatus: DocumentDetectionStatus
        if (configuration.createDocument) {

            val scanner = documentScanner.getOrNull()
            // The scanner's configuration is copied with the required aspect ratios and set back
            // on the scanner, so the change stays on it for later scans too.
            scanner?.run {
                copyCurrentConfiguration()?.run {
                    parameters = parameters.copy(aspectRatios = configuration.requiredAspectRatios)
                    scanner.setConfiguration(this)
                }
            }

            val scanningResult = scanner?.scan(ImageRef.fromBitmap(originalImage))
            val detectionResult = scanningResult?.getOrNull()?.detectionResult

            detectionStatus = detectionResult?.status ?: DocumentDetectionStatus.ERROR_NOTHING_DETECTED
            // Only statuses other than nothing-detected and too-dark take the detected points;
            // missing points become an empty list, which leaves the image uncropped.
            if (detectionStatus != DocumentDetectionStatus.ERROR_NOTHING_DETECTED && detectionStatus != DocumentDetectionStatus.ERROR_TOO_DARK) {
                polygon = detectionResult?.pointsNormalized ?: emptyList()
            }

            val originalDocumentImage: Bitmap
            if (polygon.isEmpty() || polygon.isDefault()) {
                originalDocumentImage = originalImage
            } else {
                originalDocumentImage = ImageProcessor(originalImage)
                        .crop(polygon)
                        .processedBitmap()
                        .getOrNull() ?: run {
                            pageDir.deleteRecursively()
                            throw IOException("Couldn't crop document image")
                        }
            }

            var documentImage = originalDocumentImage

            // Scaling happens only when both limits are finite; a limit with either side at
            // Int.MAX_VALUE means no scaling.
            if (configuration.documentImageSizeLimit.height != Int.MAX_VALUE && configuration.documentImageSizeLimit.width != Int.MAX_VALUE) {
                documentImage = BitmapUtils.scaleIfNeeded(
                        originalDocumentImage,
                        configuration.documentImageSizeLimit.width,
                        configuration.documentImageSizeLimit.height
                )
            }

            // The same bitmap is written as both the document and the unfiltered document, so the
            // two start identical.
            saveBitmapTo(pageStorage.getDocumentImage(pageId), documentImage)
            saveBitmapTo(pageStorage.getUnfilteredDocumentImage(pageId), documentImage)

            if (configuration.createPreview) {
                val factor = settings.previewTargetMax.toDouble() / Math.max(documentImage.height, documentImage.width)
                val scaledWidth = (documentImage.width * factor).toInt()
                val scaledHeight = (documentImage.height * factor).toInt()
                val docImage = Bitmap.createScaledBitmap(documentImage, scaledWidth, scaledHeight, false)

                saveBitmapTo(pageStorage.getDocumentImagePreview(pageId), docImage)
                saveBitmapTo(pageStorage.getUnfilteredDocumentImagePreview(pageId), docImage)

                if (docImage != srcImage) {
                    docImage.recycle()
                }
            }

            // Each intermediate bitmap is recycled unless it is the caller's srcImage, which
            // buildPage never recycles.
            if (documentImage != srcImage) {
                documentImage.recycle()
            }
            if (originalDocumentImage != srcImage) {
                originalDocumentImage.recycle()
            }
            if (originalImage != srcImage) {
                originalImage.recycle()
            }
        } else {
            // Without document creation, the page keeps the full polygon and the nothing-detected
            // status, and no document files are written.
            detectionStatus = DocumentDetectionStatus.ERROR_NOTHING_DETECTED
        }

        // Only metadata is returned; the image files are found again through pageStorage by
        // pageId.
        return Page(
                pageId = pageId,
                polygon = polygon,
                detectionStatus = detectionStatus,
                documentImageSizeLimit = Page.Size(
                        configuration.documentImageSizeLimit.width,
                        configuration.documentImageSizeLimit.height
                ),
                pageImageSource = configuration.pageImageSource
        )
    }

    @Throws(IOException::class)
    internal fun createPage(srcImage: ByteArray, configuration: Configuration): Page {
        val bitmapOptions = BitmapFactory.Options()
        // decodeByteArray returns null for undecodable bytes, and the !! turns that into a
        // NullPointerException rather than the declared IOException.
        val originalImage: Bitmap = BitmapFactory.decodeByteArray(
                srcImage,
                0,
                srcImage.size,
                bitmapOptions
        )!!
        val page = buildPage(originalImage, configuration, pageStorage)
        // The decoded bitmap belongs to this method, so it is recycled here once buildPage has
        // written everything.
        originalImage.recycle()
        return page
    }

    /**
     * Removes every page's files at once; a missing directory does nothing, and a failed delete is
     * logged, not thrown.
     */
    internal fun eraseAllPagesData() {
        try {
            val dir: File = pageStorage.getPagesDirectory()
            if (dir.exists() && dir.isDirectory) {
                if (!dir.deleteRecursively()) {
                    throw IOException("Couldn't delete")
                }
            }
        } catch (e: IOException) {
            logger.logException(e)
        }
    }

    /**
     * Deletes only this page's directory, with the same silent handling of a missing directory or
     * failed delete.
     */
    internal fun erasePageData(page: Page) {
        try {
            val dir = pageStorage.getPageDir(page.pageId)
            if (dir.exists() && dir.isDirectory) {
                if (!dir.deleteRecursively()) {
                    throw IOException("Couldn't delete")
                }
            }
        } catch (e: IOException) {
            logger.logException(e)
        }
    }

    /**
     * The caller keeps ownership of srcImage, and it is not recycled here.
     */
    @Throws(IOException::class)
    internal fun createPage(srcImage: Bitmap, configuration: Configuration): Page {
        return buildPage(srcImage, configuration, pageStorage)
    }

    /**
     * Defaults give a preview, no document, no size limit, scale 1, and no rotation;
     * imageOrientation is in degrees and only applied when positive.
     */
    @ExperimentalZoomApi
    data class Configuration(
            val createPreview: Boolean = true,
            val createDocument: Boolean = false,
            val documentImageSizeLimit: Size = Size(),
            val imageScale: Float = 1.0f,
            val imageOrientation: Int = 0,
            val requiredAspectRatios: List<AspectRatio> = ArrayList(),
            val pageImageSource: PageImageSource = PageImageSource.UNDEFINED
    ) {
        companion object {
            /**
             * Gives Java callers a static factory equal to an all-default Configuration.
             */
            @JvmStatic
            fun DEFAULT(): Configuration = Configuration()
        }

        /** Size limit of the document image; [Int.MAX_VALUE] in either dimension means no limit. */
        data class Size(val width: Int = Int.MAX_VALUE, val height: Int = Int.MAX_VALUE) : Serializable
    }

}
