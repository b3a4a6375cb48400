/*
 * Holds one page's metadata in a state flow and keeps the page's stored image files in step with
 * it. Every setter, and the public apply and rotate methods, pass their work as a block to the
 * injected processAndSave callback. applyInternal rebuilds the stored images from the original in
 * this order: rotate, then straighten or crop, save the unfiltered copy, apply filters, optionally
 * downscale, then save the document image. rotateInternal instead turns each stored file in place
 * by a quarter-turn step. Only after the image writes succeed does the page data update, followed
 * by the rotation, polygon and straightening flows.
 */
package io.gallero.sdk.docprocessing

import androidx.core.net.toFile
import license.GalleroSdkHolder
import pagesource.PageImageSource
import annotations.ExperimentalZoomApi

import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri

import io.gallero.common.Result
import io.gallero.page.DocumentData
import io.gallero.page.PageData
import io.gallero.sdk.documentqualityanalyzer.DocumentQuality
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.documentscanner.DocumentEnhancer
import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk.documentscanner.GalleroSdkDocumentEnhancer
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.image.ifValid
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.persistence.page.PageFileType
import io.gallero.sdk.process.ImageProcessor
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.isDefault

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

import java.io.IOException

/**
 * Callers cast whatever processAndSave returns to Unit or Result<Unit>, so the callback must
 * return the block's own result, or the cast fails.
 */
class Page internal constructor(
    processAndSave: (() -> Any?) -> Any?,
    documentData: DocumentData,
    pageData: PageData,
    fileIOProcessor: FileIOProcessor,
    pageFileStorage: PageFileStorage
) {
    private val processAndSave = processAndSave
    private val documentData = documentData
    private val fileIOProcessor = fileIOProcessor
    private val pageFileStorage = pageFileStorage
    /**
     * Created lazily on the first straightening render, then reused by later renders of this page.
     */
    private var imageEnhancer: DocumentEnhancer? = null

    /**
     * Every metadata getter reads this flow, and every successful edit replaces its value with a
     * modified copy, never a mutated one.
     */
    private val _pageDataFlow = MutableStateFlow(pageData)
    val uuid: String
        get() = _pageDataFlow.value.uuid
    /**
     * There is no replay and one extra buffer slot, so tryEmit from non-suspending code does not
     * block. A rotation emitted while nothing is collecting is not delivered to later collectors.
     */
    private val _rotationFlow = MutableSharedFlow<ImageRotation>(extraBufferCapacity = 1)
    val rotationFlow: SharedFlow<ImageRotation> = _rotationFlow.asSharedFlow()
    /**
     * Seeded from the initial page data and changed only by applyInternal and rotateInternal, not
     * by the plain metadata setters.
     */
    private val _polygonFlow = MutableStateFlow(_pageDataFlow.value.polygon)
    val polygonFlow: StateFlow<List<PointF>> = _polygonFlow.asStateFlow()
    private val _filtersFlow = MutableStateFlow(_pageDataFlow.value.filters)

    // Follows the filters of every page data update.
    val filtersFlow: Flow<List<ParametricFilter>?> = _pageDataFlow.asStateFlow().map { it.filters }
    private val _straighteningParametersFlow = MutableStateFlow(_pageDataFlow.value.straighteningParameters)
    val straighteningParametersFlow: StateFlow<DocumentStraighteningParameters?> =
        _straighteningParametersFlow.asStateFlow()

    var documentDetectionStatus: DocumentDetectionStatus?
        get() = _pageDataFlow.value.documentDetectionStatus
        set(newDetectionStatus) {
            // The change goes through processAndSave like every other edit. The assignment inside
            // the block evaluates to Unit, which satisfies the cast.
            processAndSave { _pageDataFlow.value = _pageDataFlow.value.copy(documentDetectionStatus = newDetectionStatus) } as Unit
        }

    @ExperimentalZoomApi
    var documentQuality: DocumentQuality?
        get() = _pageDataFlow.value.documentQuality
        set(value) {
            processAndSave { _pageDataFlow.value = _pageDataFlow.value.copy(documentQuality = value) } as Unit
        }

    var documentQualityAssessment: DocumentQualityAssessment?
        get() = _pageDataFlow.value.documentQualityAssessment
        set(value) {
            processAndSave { _pageDataFlow.value = _pageDataFlow.value.copy(documentQualityAssessment = value) } as Unit
        }

    /**
     * A null filter list reads as empty. Setting re-renders through apply, which keeps the current
     * polygon and straightening parameters and uses no rotation.
     */
    var filters: List<ParametricFilter>
        get() = _pageDataFlow.value.filters.orEmpty()
        set(value) {
            apply(newFilters = value)
        }

    var polygon: List<PointF>
        get() = _pageDataFlow.value.polygon
        set(value) {
            // An empty polygon is rejected only here. applyInternal itself accepts an empty
            // polygon and then skips cropping.
            if (value.isEmpty()) {
                throw IllegalStateException("Polygon must not be empty")
            }
            apply(newPolygon = value)
        }

    /**
     * Setting passes the value to rotate, which turns the stored images by that step relative to
     * their current orientation. NONE does nothing.
     */
    var rotation: ImageRotation
        get() {
            return ImageRotation.NONE
        }
        set(newImageRotation) {
            rotate(newImageRotation)
        }

    var source: PageImageSource?
        get() {
            return _pageDataFlow.value.source
        }
        set(value) {
        // Changing the source updates metadata only; no image is re-rendered.
        processAndSave {
            _pageDataFlow.value = _pageDataFlow.value.copy(source = value)
        } as Unit
    }

    var straighteningParameters: DocumentStraighteningParameters?
        get() {
            return _pageDataFlow.value.straighteningParameters
        }

        set(value) {
        // Setting null makes the next render crop by polygon instead of straightening.
        apply(newStraighteningParameters = value)
    }

    /**
     * Resolved from storage by page and document id on each access, without caching.
     */
    val documentFileUri: Uri
        get() = pageFileStorage.getImageURI(
            pageId = uuid,
            documentId = documentData.uuid,
            type = PageFileType.DOCUMENT
        )

    /**
     * Each access reads the file again, so repeated reads do repeated IO.
     */
    val documentImage: Bitmap?
        get() = fileIOProcessor.readImage(documentFileUri)

    val documentImageRef: ImageRef?
        get() = documentFileUri.path?.let { ImageRef.fromPath(it).ifValid }

    val documentPreviewFileUri: Uri
        get() = pageFileStorage.getPreviewImageURI(
            pageId = uuid,
            documentId = documentData.uuid,
            type = PageFileType.DOCUMENT
        )

    val documentPreviewImage: Bitmap?
        get() = fileIOProcessor.readImage(documentPreviewFileUri)

    val documentPreviewImageRef: ImageRef?
        get() = documentPreviewFileUri.path?.let { ImageRef.fromPath(it).ifValid }

    val originalFileUri: Uri
        get() = pageFileStorage.getImageURI(
            pageId = uuid,
            documentId = documentData.uuid,
            type = PageFileType.ORIGINAL
        )

    val originalImage: Bitmap?
        get() = fileIOProcessor.readImage(originalFileUri)

    val originalImageRef: ImageRef?
        get() = originalFileUri.path?.let { ImageRef.fromPath(it).ifValid }

    /**
     * Adds the four current file URIs as strings to a copy of the page data; toJson serializes
     * this copy.
     */
    internal val pageData: PageData get() = _pageDataFlow.value.copy(
        originalImageURI = originalFileUri.toString(),
        documentImageURI = documentFileUri.toString(),
        unfilteredDocumentImageURI = unfilteredDocumentFileUri.toString(),
        documentImagePreviewURI = documentPreviewFileUri.toString()
    )

    val unfilteredDocumentFileUri: Uri
        get() = pageFileStorage.getImageURI(
            pageId = uuid,
            documentId = documentData.uuid,
            type = PageFileType.UNFILTERED_DOCUMENT
        )

    val unfilteredDocumentImage: Bitmap?
        get() = fileIOProcessor.readImage(unfilteredDocumentFileUri)

    val unfilteredDocumentImageRef: ImageRef?
        get() = unfilteredDocumentFileUri.path?.let { ImageRef.fromPath(it).ifValid }

    /**
     * The default values are read at call time, so omitted arguments keep the page's current
     * polygon, filters and straightening parameters.
     */
    fun apply(
        newImageRotation: ImageRotation = ImageRotation.NONE,
        newPolygon: List<PointF>? = _pageDataFlow.value.polygon,
        newFilters: List<ParametricFilter>? = _pageDataFlow.value.filters,
        newStraighteningParameters: DocumentStraighteningParameters? = _pageDataFlow.value.straighteningParameters
    ): Result<Unit> {
        return processAndSave {
            applyInternal(newImageRotation, newPolygon, newFilters, newStraighteningParameters)
        } as Result<Unit>
    }

    /**
     * Does the render without processAndSave, so the caller is responsible for any persistence
     * around it.
     */
    internal fun applyInternal(
        newImageRotation: ImageRotation = ImageRotation.NONE,
        newPolygon: List<PointF>? = _pageDataFlow.value.polygon,
        newFilters: List<ParametricFilter>? = _pageDataFlow.value.filters,
        newStraighteningParameters: DocumentStraighteningParameters? = _pageDataFlow.value.straighteningParameters
    ): Result<Unit> {
        // Tracks every image reference opened so far, so the finally block can close them if a
        // later step throws.
        val openedRefs = mutableListOf<ImageRef>()
        return try {
            if (!GalleroSdkHolder.instance.checkLicenseStatus(Feature.IMAGE_PROCESSING)) {
                throw Result.InvalidLicenseError()
            }
            // For example, COUNTERCLOCKWISE_90 becomes 270, a clockwise angle.
            val rotationDegree = newImageRotation.calculateRotationDegree()

            // A null polygon falls back to the page's current polygon.
            val croppingPolygon = newPolygon ?: _pageDataFlow.value.polygon
            val rotatedCroppingPolygon = if (croppingPolygon.isEmpty()) {
                croppingPolygon
            } else {
                // The corners are rotated by the same angle as the image, so they describe the
                // rotated picture.
                PolygonHelper.rotatePolygon(polygon = croppingPolygon, rotation = rotationDegree.toFloat())
            }

            val originalImageUri = originalFileUri
            val originalImageFile = originalImageUri.toFile()

            // The androidx toFile call throws IllegalArgumentException for a non-file URI. That
            // error ends up as InvalidArgumentError in the catch below.
            if (originalImageUri.path == null || !originalImageFile.exists()) {
                throw Result.IoError("Original image does not exists for this page: $originalImageUri")
            }

            // This first pass only rotates. At 0 degrees it still yields a fresh reference to the
            // original pixels.
            val rotatedOriginalImageRef = createImageProcessor(uri = originalImageUri)
                ?.applyOperationsChain(
                    rotationDegree = rotationDegree
                )
                ?.processedImageRef()
                ?: throw Result.IoError("Unable to process the original image for the page")
            openedRefs.add(rotatedOriginalImageRef)

            // The stored original is overwritten only when rotated, so it matches the rotated
            // polygon that is saved at the end.
            if (rotationDegree != 0) {
                pageFileStorage.setImageForId(
                    image = rotatedOriginalImageRef,
                    existingPageId = uuid,
                    documentId = documentData.uuid,
                    type = PageFileType.ORIGINAL
                )
            }

            val enhancedImageRef =
                if (newStraighteningParameters != null) {
                    if (imageEnhancer == null) {
                        imageEnhancer =
                            GalleroSdkDocumentEnhancer.create().getOrThrow()
                    }
                    // The rotated polygon is passed as the prior corners, and a missing
                    // straightened image becomes InvalidDataError.
                    imageEnhancer!!
                        .straighten(
                            image = rotatedOriginalImageRef,
                            parameters = newStraighteningParameters,
                            priorCornersNormalized = rotatedCroppingPolygon
                        )
                        .getOrThrow()
                        .straightenedImage ?: throw Result.InvalidDataError(
                        "Unable to straighten the document image for the page"
                    )
                } else {
                    // applyOperationsChain crops only when the polygon has exactly four points and
                    // isDefault is false; otherwise the image passes through uncropped.
                    createImageProcessor(image = rotatedOriginalImageRef)
                        .applyOperationsChain(polygon = rotatedCroppingPolygon)
                        .processedImageRef()
                        ?: throw Result.InvalidDataError(
                            "Unable to process the unfiltered document image for the page"
                        )
                }
            openedRefs.add(enhancedImageRef)

            // Measured before filtering. If the image info is unavailable this is 0, which
            // disables downscaling below.
            val enhancedImageMaxEdge = enhancedImageRef.info().getOrNull()?.let { imageInfo ->
                maxOf(imageInfo.width, imageInfo.height)
            } ?: 0

            // Saves the cropped or straightened image before filters are applied, under the
            // unfiltered type.
            pageFileStorage.setImageForId(
                image = enhancedImageRef,
                existingPageId = uuid,
                documentId = documentData.uuid,
                type = PageFileType.UNFILTERED_DOCUMENT
            )

            // A null filter list applies no filters.
            val newImageRef = createImageProcessor(image = enhancedImageRef)
                .applyOperationsChain(filters = newFilters)
                .processedImageRef()
                ?: throw Result.InvalidDataError(
                    "Unable to process the document image for the page"
                )
            openedRefs.add(newImageRef)

            // Example: with a limit of 2000 and a largest edge of 3000, the image is resized to a
            // largest edge of 2000. With an edge of 1500, or a limit of 0, newImageRef is reused
            // unchanged.
            val downscaledImageRef = if (
                documentData.documentImageSizeLimit != 0 &&
                enhancedImageMaxEdge != 0 &&
                enhancedImageMaxEdge > documentData.documentImageSizeLimit
            ) {
                createImageProcessor(image = newImageRef)
                    .applyOperationsChain(
                        imageSize = enhancedImageMaxEdge,
                        imageSizeLimit = documentData.documentImageSizeLimit
                    )
                    .processedImageRef()
                    ?: throw Result.InvalidDataError(
                        "Unable to process the downscaled document image for the page"
                    )
            } else {
                newImageRef
            }
            // The identity check keeps the same reference from being listed twice when no
            // downscale happened.
            if (downscaledImageRef !== newImageRef) openedRefs.add(downscaledImageRef)

            pageFileStorage.setImageForId(
                image = downscaledImageRef,
                existingPageId = uuid,
                documentId = documentData.uuid,
                type = PageFileType.DOCUMENT
            )

            rotatedOriginalImageRef.close()
            enhancedImageRef.close()
            newImageRef.close()
            downscaledImageRef.close()
            // After these explicit closes, clearing the list leaves nothing for the finally block
            // to close on success.
            openedRefs.clear()

            // Page data changes only after all writes succeed. A failure earlier leaves the
            // metadata as it was, though some files may already be overwritten.
            _pageDataFlow.value = _pageDataFlow.value.copy(
                filters = newFilters,
                polygon = rotatedCroppingPolygon,
                straighteningParameters = newStraighteningParameters
            )

            // With a rotation, the polygon flow is updated only for a non-empty polygon. Without
            // one, it is always set, even to an empty list.
            if (newImageRotation != ImageRotation.NONE) {
                _rotationFlow.tryEmit(newImageRotation)

                if (rotatedCroppingPolygon.isNotEmpty()) {
                    _polygonFlow.value = rotatedCroppingPolygon
                }
            } else {
                _polygonFlow.value = rotatedCroppingPolygon
            }

            _filtersFlow.value = newFilters
            _straighteningParametersFlow.value = newStraighteningParameters
            Result.Success(Unit)
        } catch (f: Result.Failure) {
            // Failures thrown inside the try, such as IoError or InvalidLicenseError, are returned
            // unchanged; the other exception types are mapped to Result errors.
            f
        } catch (i: IOException) {
            Result.IoError(i.message ?: "IO error")
        } catch (ise: IllegalStateException) {
            Result.IllegalStateError(
                ise.message ?: "Illegal state error"
            )
        } catch (iae: IllegalArgumentException) {
            Result.InvalidArgumentError(
                iae.message ?: "Invalid argument error"
            )
        } catch (t: Throwable) {
            Result.UnknownError(t.message ?: "Unknown error")
        } finally {
            // On an exception this closes whichever references were opened before the failing
            // step.
            openedRefs.forEach { it.close() }
        }
    }

    /**
     * Operations always run in the order rotate, crop, filter, resize, each only when its argument
     * differs from its default. The same processor is returned for chaining.
     */
    private fun ImageProcessor.applyOperationsChain(
        polygon: List<PointF>? = emptyList(),
        rotationDegree: Int = 0,
        filters: List<ParametricFilter>? = emptyList(),
        imageSizeLimit: Int = 0,
        imageSize: Int = 0
    ): ImageProcessor {
        if (rotationDegree != 0) {
            rotate(rotationDegree)
        }
        if (!polygon.isNullOrEmpty() && !polygon.isDefault() && polygon.size == 4) {
            crop(polygon = polygon)
        }
        filters?.forEach {
            applyFilter(filter = it)
        }
        // A 0 limit or 0 size means no resize. Otherwise the image resizes only when the size
        // exceeds the limit.
        if (imageSizeLimit != 0 && imageSize != 0 && imageSize > imageSizeLimit) {
            resize(maxSize = imageSizeLimit)
        }
        return this
    }

    private fun ImageRotation.calculateRotationDegree(): Int {
        return when (this) {
            ImageRotation.NONE -> 0
            ImageRotation.CLOCKWISE_90 -> 90
            ImageRotation.CLOCKWISE_180 -> 180
            ImageRotation.COUNTERCLOCKWISE_90 -> 270
        }
    }

    /**
     * Returns null when the URI has no path.
     */
    private fun createImageProcessor(uri: Uri): ImageProcessor? {
        return uri.path?.let { ImageProcessor(imagePath = it) }
    }

    private fun createImageProcessor(image: ImageRef): ImageProcessor {
        return ImageProcessor(imageRef = image)
    }

    private fun rotate(newImageRotation: ImageRotation): Result<Unit> {
        // NONE returns success without invoking processAndSave.
        if (newImageRotation == ImageRotation.NONE) return Result.Success.UNIT
        return processAndSave {
            rotateInternal(newImageRotation)
        } as Result<Unit>
    }

    /**
     * Unlike applyInternal, this turns each stored file as it is rather than re-rendering from the
     * original, so its crop and filters stay baked in.
     */
    internal fun rotateInternal(newImageRotation: ImageRotation): Result<Unit> {
        return try {
            if (!GalleroSdkHolder.instance.checkLicenseStatus(Feature.IMAGE_PROCESSING)) {
                throw Result.InvalidLicenseError()
            }

            val rotationDegree = newImageRotation.calculateRotationDegree()
            if (rotationDegree != 0) {
                // Only the original is required; missing unfiltered or document files are skipped
                // silently.
                rotateAndPersistImage(
                    imageUri = originalFileUri,
                    pageFileType = PageFileType.ORIGINAL,
                    rotationDegree = rotationDegree,
                    required = true
                )
                rotateAndPersistImage(
                    imageUri = unfilteredDocumentFileUri,
                    pageFileType = PageFileType.UNFILTERED_DOCUMENT,
                    rotationDegree = rotationDegree
                )
                rotateAndPersistImage(
                    imageUri = documentFileUri,
                    pageFileType = PageFileType.DOCUMENT,
                    rotationDegree = rotationDegree
                )

                // The stored polygon is rotated by the same angle so it keeps matching the rotated
                // original; an empty polygon stays empty.
                val currentPolygon = _pageDataFlow.value.polygon
                val rotatedCroppingPolygon = if (currentPolygon.isEmpty()) {
                    emptyList()
                } else {
                    PolygonHelper.rotatePolygon(
                        polygon = currentPolygon,
                        rotation = rotationDegree.toFloat()
                    )
                }
                // Metadata and flows change only after all three files have been rotated and
                // saved.
                _pageDataFlow.value = _pageDataFlow.value.copy(polygon = rotatedCroppingPolygon)
                _rotationFlow.tryEmit(newImageRotation)
                _polygonFlow.value = rotatedCroppingPolygon
            }
            Result.Success(Unit)
        } catch (f: Result.Failure) {
            f
        } catch (i: IOException) {
            Result.IoError(i.message ?: "IO error")
        } catch (ise: IllegalStateException) {
            Result.IllegalStateError(
                ise.message ?: "Illegal state error"
            )
        } catch (iae: IllegalArgumentException) {
            Result.InvalidArgumentError(
                iae.message ?: "Invalid argument error"
            )
        } catch (t: Throwable) {
            Result.UnknownError(t.message ?: "Unknown error")
        }
    }

    private fun rotateAndPersistImage(
        imageUri: Uri,
        pageFileType: PageFileType,
        rotationDegree: Int,
        required: Boolean = false
    ) {
        val path = imageUri.path
        val file = imageUri.toFile()

        // A missing file throws IoError when required is true, and otherwise leaves the file
        // untouched.
        if (path == null || !file.exists()) {
            if (required) {
                throw Result.IoError("${pageFileType.name} image does not exist for this page: $imageUri")
            }
            return
        }

        val rotatedOriginalImageRefTaken = createImageProcessor(uri = imageUri)
            ?.apply {
                rotate(rotationDegree)
            }
            ?.processedImageRef()

        // use closes the rotated reference after it is stored. If the processor could not be
        // created or produced no image, IoError is thrown instead.
        rotatedOriginalImageRefTaken?.use {
            pageFileStorage.setImageForId(
                image = it,
                existingPageId = uuid,
                documentId = documentData.uuid,
                type = pageFileType
            )
        } ?: throw Result.IoError("Unable to rotate ${pageFileType.name} image for this page")
    }

    /**
     * Serializes the pageData copy, so the JSON includes the four file URIs.
     */
    fun toJson(): String =
        pageData.toJson().toString()
}
