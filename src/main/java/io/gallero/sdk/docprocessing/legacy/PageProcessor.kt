/*
 * Edits the image files stored for a page. ORIGINAL is the source for detection, cropping and
 * rotation, which write a filtered DOCUMENT file and an UNFILTERED_DOCUMENT file. Filtering reads
 * UNFILTERED_DOCUMENT and rewrites only DOCUMENT, so it needs a prior detection or crop to have
 * created that file. Each operation works only through the page file storage and returns an
 * updated copy of the Page, and later calls read the polygon and filters from that copy.
 * Operations that replace the document image also drop the page's filtered previews.
 */
package io.gallero.sdk.docprocessing.legacy

import annotations.ExperimentalZoomApi
import androidx.core.net.toFile
import android.graphics.Bitmap
import android.graphics.PointF
import io.gallero.common.Result
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.exceptions.crypto.SourceFileDoesNotExistException
import io.gallero.sdk.exceptions.files.FileAccessException
import io.gallero.sdk.exceptions.imageprocessing.BitmapAccessException
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileType
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk.process.ImageProcessor
import io.gallero.sdk.util.PolygonHelper
import java.io.File
import java.io.IOException
import kotlin.math.abs

/**
 * Detects, filters, crops and rotates the image files of a [Page].
 */
@ExperimentalZoomApi
internal open class PageProcessor(
    private val fileIOProcessor: FileIOProcessor,
    private val pageFileStorage: PageFileStorage,
    private val documentScannerWrapper: Result<DocumentScanner>
) {

    /**
     * Scans the original and, when a detection result comes back, crops to its polygon, then
     * applies the page's parametric filters and size limit. The result is stored as DOCUMENT, and
     * an unfiltered crop is stored as UNFILTERED_DOCUMENT. Returns the page unchanged if the
     * original cannot be decoded or there is no detection result, and throws if cropping produces
     * no bitmap.
     */
    @Throws(SourceFileDoesNotExistException::class, FileAccessException::class, BitmapAccessException::class)
    fun detectDocument(page: Page): Page {
        // Get original image
        val imageURI = pageFileStorage.getImageURI(page.pageId, PageFileType.ORIGINAL)
        // A missing original file throws, but an existing file that getImage cannot decode makes
        // the method return the page unchanged.
        if (!File(imageURI.path).exists()) {
            throw FileAccessException(
                "Original image does not exists for this page."
            )
        }
        val original = pageFileStorage.getImage(page.pageId, PageFileType.ORIGINAL)
            ?: return page

        // The scanner wrapper and the scan result are both Results, so a failure of either becomes
        // null here and leads to the early return below.
        val documentScanningResult = documentScannerWrapper.getOrNull()?.scan(ImageRef.fromBitmap(original))
        val detectionResult = documentScanningResult?.getOrNull()?.detectionResult

        if(detectionResult == null) {
            return page
        }

        val set = detectionResult.pointsNormalized
        val processor = ImageProcessor(original)
            .crop(set)
            .also { numProcessor ->
                page.parametricFilters.forEach { parametricFilter ->
                    numProcessor.applyFilter(parametricFilter)
                }
                // Int.MAX_VALUE on both sides means no limit. Otherwise the smaller side goes to
                // resize: a 2000x3000 limit resizes with 2000, and a MAX_VALUE x 1500 limit
                // resizes with 1500.
                val sizeLimit = page.documentImageSizeLimit
                if (sizeLimit.height != Int.MAX_VALUE || sizeLimit.width != Int.MAX_VALUE) {
                    val size = minOf(sizeLimit.width, sizeLimit.height)
                    numProcessor.resize(size)
                }
            }

        val processedBitmap = processor.processedBitmap().getOrNull()
        if (processedBitmap != null) {
            //okay, no additional filters here, we can create unfiltered bitmap just now.
            val unfilteredProcessedBitmap: Bitmap? =
                if (page.filter == ImageFilterType.NONE &&
                    page.parametricFilters.isEmpty()) {
                    processedBitmap
                } else {
                    // The second pass repeats the crop and resize without any filters, so both
                    // stored images have the same geometry.
                    ImageProcessor(original).crop(set).also { numProcessor ->
                        val sizeLimit = page.documentImageSizeLimit
                        if (sizeLimit.height != Int.MAX_VALUE || sizeLimit.width != Int.MAX_VALUE) {
                            val size = minOf(sizeLimit.width, sizeLimit.height)
                            numProcessor.resize(size)
                        }
                    }.processedBitmap().getOrNull()
                }

            if (unfilteredProcessedBitmap != null) {
                pageFileStorage.setImageForId(processedBitmap, page.pageId, PageFileType.DOCUMENT)
                pageFileStorage.setImageForId(unfilteredProcessedBitmap, page.pageId, PageFileType.UNFILTERED_DOCUMENT)
                // The previews were made from the old document image, so they are dropped once it
                // is replaced.
                pageFileStorage.removeFilteredPreviewImages(page.pageId)
                original.recycle()
                processedBitmap.recycle()
                unfilteredProcessedBitmap.recycle()
                // The copy carries the detected polygon and status; rotate later reads
                // page.polygon from it.
                return page.copy(polygon = set, detectionStatus = detectionResult.status)
            } else {
                throw BitmapAccessException("Unable to crop image")
            }
        } else {
            throw BitmapAccessException("Unable to crop image")
        }
    }

    @Throws(IOException::class)
    fun applyFilter(page: Page, parametricFilter: ParametricFilter): Page {
        return applyFilter(page, listOf(parametricFilter))
    }

    /**
     * Replaces the page's parametric filters. The listed filters are applied in order to
     * UNFILTERED_DOCUMENT and the result overwrites DOCUMENT, so filters never stack on an already
     * filtered image. An empty list returns the page unchanged, keeping its old filters and files.
     */
    @Throws(IOException::class)
    fun applyFilter(page: Page, parametricFilters: List<ParametricFilter>): Page {
        if (parametricFilters.isEmpty()) {
            return page
        }

        // Get original document image
        val originalDocumentURI = pageFileStorage.getImageURI(page.pageId, PageFileType.UNFILTERED_DOCUMENT)
        if (!File(originalDocumentURI.path).exists()) {
            throw FileAccessException(
                "Unfiltered document image does not exists for this page."
            )
        }
        val originalDocument = when {
            // With encryption on, the bytes are read through the file IO processor before
            // decoding; otherwise the image processor loads straight from the file path.
            fileIOProcessor.useEncryption -> fileIOProcessor.read(originalDocumentURI.toFile())?.let { ImageProcessor(it) }
            else -> originalDocumentURI.path?.let { ImageProcessor(it) }
        }

        if (originalDocument != null) {
            parametricFilters.forEach { filter ->
                originalDocument.applyFilter(filter)
            }

            val processedBitmap = originalDocument.processedBitmap().getOrNull()
            if (processedBitmap != null) {
                pageFileStorage.setImageForId(processedBitmap, page.pageId, PageFileType.DOCUMENT)
                processedBitmap.recycle()
                // The new list is what detectDocument and cropAndRotate reapply later. Filtered
                // previews are not cleared here.
                return page.copy(parametricFilters = parametricFilters)
            }
        }

        // Reached when the unfiltered image cannot be read or the filtered bitmap cannot be
        // produced.
        throw BitmapAccessException("Unable to apply filter")
    }

    /**
     * Applies one filter to the unfiltered document image and has the storage build and store a
     * preview from it. DOCUMENT and the page's filters are left untouched.
     */
    @Throws(IOException::class)
    fun generateFilteredPreview(page: Page, parametricFilter: ParametricFilter): Bitmap {
        val originalDocumentURI =
            pageFileStorage.getImageURI(page.pageId, PageFileType.UNFILTERED_DOCUMENT)
        if (!File(originalDocumentURI.path).exists()) {
            throw FileAccessException(
                "Unfiltered document image does not exists for this page."
            )
        }

        val originalDocument = when {
            fileIOProcessor.useEncryption -> fileIOProcessor.read(originalDocumentURI.toFile())?.let { ImageProcessor(it) }
            else -> originalDocumentURI.path?.let { ImageProcessor(it) }
        }

        if (originalDocument != null) {
            originalDocument.applyFilter(parametricFilter)
            val processedBitmap = originalDocument.processedBitmap().getOrNull()
            if (processedBitmap != null) {
                val previewBitmap =
                    pageFileStorage.generateAndSetFilteredPreviewForId(
                        processedBitmap,
                        page.pageId,
                        parametricFilter
                    )
                // Only the full-size intermediate bitmap is recycled; the returned preview is left
                // to the caller.
                processedBitmap.recycle()
                return previewBitmap
            }
        }
        throw BitmapAccessException("Unable to generate filtered preview")
    }

    /**
     * Rebuilds both document images from ORIGINAL using the given polygon and rotation, then
     * rotates ORIGINAL itself and returns the page with its polygon rotated to match.
     * UNFILTERED_DOCUMENT is written before DOCUMENT, so a failure on the second leaves the first
     * already replaced.
     */
    @Throws(SourceFileDoesNotExistException::class, FileAccessException::class, BitmapAccessException::class)
    fun cropAndRotate(page: Page, times: Int, polygon: List<PointF>): Page {
        // Get original image
        val imageURI = pageFileStorage.getImageURI(page.pageId, PageFileType.ORIGINAL)
        if (!File(imageURI.path).exists()) {
            throw FileAccessException(
                "Original image does not exists for this page."
            )
        }

        // Turns become negated degrees folded into the range 0..360 inclusive. For example, times
        // 1 gives -90 and then 270, times 5 gives -450 and then 270, times -1 gives 90, and times
        // 4 gives -360 and then 360.
        val degrees = -90 * times
        val normalizedRotation = when {
            degrees < 0 -> 360 - (abs(degrees) % 360)
            else -> degrees % 360
        }

        val original = pageFileStorage.getImage(page.pageId, PageFileType.ORIGINAL)
        val unfilteredProcessor = original?.let {
            // The unfiltered pass crops, rotates and then resizes. The document pass below applies
            // filters between the crop and the rotation, and both use the same size-limit rule.
            ImageProcessor(it).crop(polygon).rotate(normalizedRotation)
        }?.also { numProcessor ->
            val sizeLimit = page.documentImageSizeLimit
            if (sizeLimit.height != Int.MAX_VALUE || sizeLimit.width != Int.MAX_VALUE) {
                val size = minOf(sizeLimit.width, sizeLimit.height)
                numProcessor.resize(size)
            }
        }

        // Both are null only when getImage returns no bitmap. Unlike detectDocument, that case
        // throws here instead of returning the page.
        if (original != null && unfilteredProcessor != null) {
            val processedBitmap = unfilteredProcessor.processedBitmap().getOrNull()
                ?: throw BitmapAccessException("Unable to save unfiltered document image")

            // Set unfiltered image
            pageFileStorage.setImageForId(processedBitmap, page.pageId, PageFileType.UNFILTERED_DOCUMENT)
            processedBitmap.recycle()

            // Process document image
            val processor = ImageProcessor(original)
                .crop(polygon)
                .also { numProcessor ->
                    page.parametricFilters.forEach { parametricFilter ->
                        numProcessor.applyFilter(parametricFilter)
                    }
                    if (normalizedRotation != 0) {
                        numProcessor.rotate(normalizedRotation)
                    }
                    val sizeLimit = page.documentImageSizeLimit
                    if (sizeLimit.height != Int.MAX_VALUE || sizeLimit.width != Int.MAX_VALUE) {
                        val size = minOf(sizeLimit.width, sizeLimit.height)
                        numProcessor.resize(size)
                    }
                }
            val documentProcessedBitmap = processor.processedBitmap().getOrNull()
            if (documentProcessedBitmap != null) {
                pageFileStorage.setImageForId(
                    documentProcessedBitmap,
                    page.pageId,
                    PageFileType.DOCUMENT
                )
                documentProcessedBitmap.recycle()
            } else {
                throw BitmapAccessException("Unable to save document image")
            }

            // ORIGINAL is rotated only after both document images were built from the unrotated
            // original, so the given polygon is in unrotated coordinates.
            saveRotatedImage(original, normalizedRotation, page.pageId, PageFileType.ORIGINAL)

            // clear filtered preview images
            original.recycle()
            pageFileStorage.removeFilteredPreviewImages(page.pageId)
            // The polygon is rotated by the same angle as ORIGINAL, and an empty polygon stays
            // empty.
            return page.copy(
                polygon = if (polygon.isNotEmpty()) PolygonHelper.rotatePolygon(polygon, normalizedRotation.toFloat()) else polygon
            )
        } else {
            throw BitmapAccessException("Unable to crop and rotate")
        }
    }

    /**
     * Rotates ORIGINAL, and DOCUMENT and UNFILTERED_DOCUMENT where they exist, by the same
     * normalized angle as cropAndRotate, without re-cropping or re-filtering. It also rotates the
     * stored polygon to match. A missing ORIGINAL file throws, but an undecodable ORIGINAL is
     * skipped while the other files are still rotated.
     */
    @Throws(SourceFileDoesNotExistException::class, FileAccessException::class, BitmapAccessException::class)
    fun rotate(page: Page, times: Int): Page {
        // Get original image
        val imageURI = pageFileStorage.getImageURI(page.pageId, PageFileType.ORIGINAL)
        if (!File(imageURI.path).exists()) {
            throw FileAccessException(
                "Original image does not exists for this page."
            )
        }

        val degrees = -90 * times
        val normalizedRotation = when {
            degrees < 0 -> 360 - (abs(degrees) % 360)
            else -> degrees % 360
        }

        // Set original image
        val original = pageFileStorage.getImage(page.pageId, PageFileType.ORIGINAL)
        if (original != null) {
            saveRotatedImage(original, normalizedRotation, page.pageId, PageFileType.ORIGINAL)
            original.recycle()
        }

        // Set document image if exists
        val documentURI = pageFileStorage.getImageURI(page.pageId, PageFileType.DOCUMENT)
        // The document files exist only after detection or cropping, so their absence is not an
        // error here.
        if (File(documentURI.path).exists()) {
            val documentOriginal = pageFileStorage.getImage(page.pageId, PageFileType.DOCUMENT)
            if (documentOriginal != null) {
                saveRotatedImage(documentOriginal, normalizedRotation, page.pageId, PageFileType.DOCUMENT)
                documentOriginal.recycle()
            }
        }

        // Set unfiltered document image if exists
        val unfilteredDocumentURI = pageFileStorage.getImageURI(page.pageId, PageFileType.UNFILTERED_DOCUMENT)
        if (File(unfilteredDocumentURI.path).exists()) {
            val unfilteredDocumentOriginal = pageFileStorage.getImage(page.pageId, PageFileType.UNFILTERED_DOCUMENT)
            if (unfilteredDocumentOriginal != null) {
                saveRotatedImage(unfilteredDocumentOriginal, normalizedRotation, page.pageId, PageFileType.UNFILTERED_DOCUMENT)
                unfilteredDocumentOriginal.recycle()
            }
        }

        // clear filtered preview images
        pageFileStorage.removeFilteredPreviewImages(page.pageId)

        return page.copy(
            polygon = if (page.polygon.isNotEmpty()) PolygonHelper.rotatePolygon(page.polygon, normalizedRotation.toFloat()) else page.polygon
        )
    }

    /**
     * Overwrites the file of the given type with a rotated copy of the bitmap. The input bitmap is
     * not recycled here; each caller recycles it afterwards.
     */
    @Throws(BitmapAccessException::class)
    private fun saveRotatedImage(bitmap: Bitmap, degrees: Int, pageId: String, type: PageFileType) {
        val processor = ImageProcessor(bitmap)
        processor.rotate(degrees)

        val processedBitmap = processor.processedBitmap().getOrNull()
        if (processedBitmap != null) {
            pageFileStorage.setImageForId(processedBitmap, pageId, type)
            processedBitmap.recycle()
        } else {
            throw BitmapAccessException("Unable to rotate")
        }
    }
}
