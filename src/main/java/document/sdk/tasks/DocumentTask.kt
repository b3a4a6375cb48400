/*
 * Carries one queued operation as a Runnable, where the integer kind decides how the two untyped
 * slots arg and callback are cast and used. Most kinds pair a parameter object with an
 * SBResultDelegate and call a shared SBDWrapper service such as the document API, scanner,
 * enhancer or an ImageProcessor. Each Result is unwrapped with getOrThrow, and the outcome is sent
 * as JSON, a boolean, a file URI string or a bare success through the main-thread helpers; any
 * Throwable inside the try becomes a failure callback. The other kinds forward a future, scan
 * request or typeface to a handler, cancel two coroutine scopes, or lazily create shared
 * preferences. Objects closed with use are serialized inside that use block, before they are
 * released.
 */
package document.sdk.tasks

import app.ui.FileUris
import fonts.FontCallback
import perf.PerfPrefsHolder
import requests.ScanRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import com.google.common.util.concurrent.ListenableFuture
import io.gallero.sdk.common.ImageSerializationMode
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.persistence.page.PageFileType
import io.gallero.sdk.process.ImageProcessor
import io.gallero.sdk.util.toDocument
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.extensions.withHash
import io.gallero.sdk_wrapper.document.operations.doc_analyzer.SBDDocumentQualityAnalyzeOnImage
import io.gallero.sdk_wrapper.document.operations.doc_detection.SBDDocumentDetectionFromImageArgs
import io.gallero.sdk_wrapper.document.operations.doc_enhancer.SBDDocumentEnhancerArgs
import io.gallero.sdk_wrapper.document.operations.document.SBDAddPagesOnDocumentParams
import io.gallero.sdk_wrapper.document.operations.document.SBDCloneDocumentParams
import io.gallero.sdk_wrapper.document.operations.document.SBDCreateDocumentFromImagesParams
import io.gallero.sdk_wrapper.document.operations.document.SBDCreateDocumentFromPdfParams
import io.gallero.sdk_wrapper.document.operations.document.SBDDeleteDocumentParams
import io.gallero.sdk_wrapper.document.operations.document.SBDDocument
import io.gallero.sdk_wrapper.document.operations.document.SBDDocumentPdfImageCallback
import io.gallero.sdk_wrapper.document.operations.document.SBDDocumentExistParams
import io.gallero.sdk_wrapper.document.operations.document.SBDDocumentFromLegacyPagesParams
import io.gallero.sdk_wrapper.document.operations.document.SBDLoadDocumentParams
import io.gallero.sdk_wrapper.document.operations.document.SBDModifyPageParams
import io.gallero.sdk_wrapper.document.operations.document.SBDMovePageParams
import io.gallero.sdk_wrapper.document.operations.document.SBDRemoveAllPagesFromDocumentParams
import io.gallero.sdk_wrapper.document.operations.document.SBDRemovePagesParams
import io.gallero.sdk_wrapper.document.operations.image_filters.SBDApplyImageFiltersOnImageArgs
import io.gallero.sdk_wrapper.document.operations.image_filters.SBDApplyImageFiltersOnImageFileArgs
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDCropImageArgs
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDCropImageFileArgs
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDResizeImageArgs
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDResizeImageFileArgs
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDRotateImageArgs
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDRotateImageFileArgs
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDSetDocumentImageArgs
import io.gallero.sdk_wrapper.document.utils.SBDStorageUtils
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.extensions.toImageRef
import io.gallero.sdk_wrapper.extensions.toValidUri
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate.Companion.sendFailureOnMainThread
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate.Companion.sendResultOnMainThread
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate.Companion.sendSuccessOnMainThread
import io.gallero.sdk_wrapper.utils.SBStorageUtils
import java.io.File
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Runs the operation selected by [kind] on [arg] and [callback].
class DocumentTask(
    @JvmField val kind: Int,
    @JvmField val arg: Any?,
    @JvmField val callback: Any?,
) : Runnable {
    /**
     * Builds a kind 0 task, so run later passes the future to handler.onFuture.
     */
    constructor(handler: FutureHandler, i: Int, future: ListenableFuture<*>) : this(0, handler, future)

    /**
     * The casts of arg and callback sit before each try block. A task built with the wrong object
     * types therefore throws ClassCastException out of run and never reaches the delegate. Inside
     * the try blocks, a failed getOrThrow or any other Throwable is routed to
     * sendFailureOnMainThread.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 and 1 only forward the callback slot to the handler in arg; no delegate or
            // error handling is involved.
            0 -> (arg as FutureHandler).onFuture(callback as ListenableFuture<*>)
            1 -> (arg as FutureHandler).onScanRequest(callback as ScanRequest)
            2 -> {
                val params = arg as SBDDocumentQualityAnalyzeOnImage
                val result = callback as SBResultDelegate
                try {
                    // The analyzer is a shared SBDWrapper instance, so its configuration is set on
                    // every call before run. A rejected configuration throws here, and the image
                    // is then never analyzed.
                    val analyzer = SBDWrapper.documentQualityAnalyzer
                    analyzer.setConfiguration(params.configuration).getOrThrow()
                    // The outer use closes the input image reference and the inner use closes the
                    // analysis result. toJson runs while both are still open.
                    params.image.imageRef.use { imageRef ->
                        analyzer
                            .run(imageRef).getOrThrow()
                            .use {
                                sendResultOnMainThread(result, it.toJson())
                            }
                    }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }

            }
            3 -> {
                val result = arg as SBResultDelegate
                // The slots are swapped here: arg holds the delegate and callback holds the
                // document list, the reverse of the other delegate kinds.
                val params = callback as List<GenericDocument>
                try {
                    // The verification result is not closed with use, unlike the analyzer and
                    // scanner results; only its JSON is sent.
                    SBDWrapper.docDataExtractor.verifyDocument(params)
                        .getOrThrow()
                        .let {
                            sendResultOnMainThread(result, it.toJson())
                        }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            4 -> {
                val params = arg as SBDDocumentDetectionFromImageArgs
                val result = callback as SBResultDelegate

                try {
                    val scanner = SBDWrapper.documentScanner
                    // The shared scanner is reconfigured before each scan, so settings from an
                    // earlier task do not carry over when this one supplies its own configuration.
                    scanner.setConfiguration(params.configuration).getOrThrow()
                    // The scan result is serialized inside its use block, so the JSON string
                    // exists before the result and then the input reference are closed.
                    params.image.imageRef.use { imageRef ->
                        sendResultOnMainThread(result,
                            scanner
                                .scan(imageRef).getOrThrow()
                                .use { it.toJson() }
                        )
                    }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }

            }
            5 -> {
                // Both slots hold Ref.ObjectRef wrappers, so the scopes cancelled are whatever the
                // refs contain when the task runs, not when it was built.
                val kotlinScope = (arg as Ref.ObjectRef<CoroutineScope>)
                val nativeScope = (callback as Ref.ObjectRef<CoroutineScope>)

                // Cancels with a null cause, the Kotlin-side scope before the native one. Nothing
                // is sent to any delegate for this kind.
                kotlinScope.element.cancel(null)
                nativeScope.element.cancel(null)
            }
            6 -> {
                val params = arg as SBDDocumentEnhancerArgs
                val result = callback as SBResultDelegate

                try {
                    // Straightens the input using the given parameters and the prior normalized
                    // corners. The straighten result is turned into JSON inside its own use block,
                    // before the input reference closes.
                    params.image.imageRef.use { inputRef ->
                        sendResultOnMainThread(result,
                            SBDWrapper.documentEnhancer.straighten(
                                inputRef,
                                params.straighteningParameters,
                                params.priorCornersNormalized
                            ).getOrThrow()
                                .use { straightenResult -> straightenResult.toJson() }
                        )
                    }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            7 -> {
                val params = arg as SBDRemovePagesParams
                val result = callback as SBResultDelegate

                try {
                    // Loads the document by UUID, then removes pages one at a time in list order.
                    // The first removal that fails stops the loop, and the failure is reported
                    // instead of the document JSON. An empty UUID list sends the JSON of the
                    // unchanged document.
                    SBDWrapper.documentApi.loadDocument(params.documentUuid).getOrThrow()
                        .let { document ->
                            params.pageUuids.forEach { pageUuid ->
                                document.removePage(pageUuid = pageUuid).getOrThrow()
                            }
                            sendResultOnMainThread(result, document.toJson())
                        }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            8 -> {
                val params = arg as SBDLoadDocumentParams
                val result = callback as SBResultDelegate

                try {
                    // Plain load: a missing or unreadable document surfaces as a failure through
                    // getOrThrow.
                    SBDWrapper.documentApi.loadDocument(params.documentUuid).getOrThrow()
                        .let { document ->
                            sendResultOnMainThread(result, document.toJson())
                        }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            9 -> {
                val params = arg as SBDModifyPageParams
                val result = callback as SBResultDelegate

                try {
                    SBDWrapper.documentApi.loadDocument(params.documentUuid).getOrThrow()
                        .let { document ->
                            val page =
                                document.pageWithId(params.pageUuid) ?: throw SBWrapperError.InvalidPageID(
                                    params.pageUuid
                                )

                            // Rotation, polygon, filters and straightening are applied in a single
                            // call. The JSON sent afterwards is the whole document, not just the
                            // modified page.
                            page.apply(
                                newImageRotation = params.options.rotation,
                                newPolygon = params.options.polygon,
                                newFilters = params.options.filters,
                                newStraighteningParameters = params.options.straighteningParameters
                            ).getOrThrow()
                            sendResultOnMainThread(result, document.toJson())
                        }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            10 -> {
                val params = arg as SBDAddPagesOnDocumentParams
                val result = callback as SBResultDelegate

                try {
                    // The document is loaded once, and every image in the list is added to that
                    // same instance.
                    val document = SBDWrapper.documentApi.loadDocument(params.documentUuid)
                        .getOrThrow()
                    // With a base index, each image goes to base plus its list position, which
                    // keeps input order. For example, base 2 with three images inserts at 2, 3 and
                    // 4. Without an index, each image is appended with addPage.
                    params.images.forEachIndexed { index, sbImageInput ->
                        sbImageInput.imageRef.use { inputRef ->
                            // Appends the page when no index is given or the insertion yields no page.
                            val page = params.options.index?.let { pageIndex ->
                                document.insertPage(inputRef, pageIndex.toInt() + index)
                                    .getOrThrow()
                            } ?: document.addPage(inputRef).getOrThrow()
                            // Each new page is post-processed with detection, straightening and
                            // filters before the next image is opened. A failure on any image
                            // aborts the rest and reports only the failure.
                            SBDDocument.applyOnPage(
                                page,
                                params.options.documentDetection,
                                params.options.straighteningParameters,
                                params.options.filters
                            )
                        }
                    }
                    // One result is sent after all images are placed, holding the full document
                    // JSON.
                    sendResultOnMainThread(result, document.toJson())
                } catch (throwable: Throwable) {
                    sendFailureOnMainThread(result, throwable)
                }
            }
            11 -> {
                val params = arg as SBDCloneDocumentParams
                val result = callback as SBResultDelegate

                try {
                    // Clones the loaded document and reports the clone's JSON, not the JSON of the
                    // source document.
                    SBDWrapper.documentApi.loadDocument(params.documentUuid).getOrThrow()
                        .clone().getOrThrow()
                        .let { document ->
                            sendResultOnMainThread(result, document.toJson())
                        }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            12 -> {
                val params = arg as SBDDocumentExistParams
                val result = callback as SBResultDelegate

                try {
                    // The existence check's boolean is sent as the result value itself; an error
                    // during the check is reported as a failure instead.
                    SBDWrapper.documentApi.isDocumentExist(params.documentUuid).getOrThrow()
                        .let { exist ->
                            sendResultOnMainThread(result, exist)
                        }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            13 -> {
                val params = arg as SBDCreateDocumentFromPdfParams
                val result = callback as SBResultDelegate

                try {
                    // Starts from an empty document created with the requested image size limit,
                    // which the PDF pages are then added to.
                    SBDWrapper.documentApi.createDocument(params.options.documentImageSizeLimit)
                        .getOrThrow()
                        .let { document ->
                            val imageProcessingSink = SBDDocumentPdfImageCallback(document, params)

                            SBDWrapper.pdfImagesExtractor.extract(
                                params.pdfFile,
                                imageProcessingSink
                            ).getOrThrow()

                            sendResultOnMainThread(result, document.toJson())
                        }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                } finally {
                    // The temporary PDF is deleted in finally, whether creation, extraction or
                    // delivery succeeded or threw.
                    params.deleteTmpPdfFile()
                }
            }
            14 -> {
                val params = arg as SBDCreateDocumentFromImagesParams
                val result = callback as SBResultDelegate

                try {
                    // Pages are appended in input order, and each is post-processed right after it
                    // is added. A failure on any image ends the loop and reports only the failure.
                    SBDWrapper.documentApi.createDocument(params.options.documentImageSizeLimit)
                        .getOrThrow()
                        .let { document ->
                            params.images.forEach { sbImageInput ->
                                sbImageInput.imageRef.use { inputRef ->

                                    document.addPage(inputRef)
                                        .getOrThrow()
                                        .let { page ->
                                            SBDDocument.applyOnPage(
                                                page,
                                                params.options.documentDetection,
                                                params.options.straighteningParameters,
                                                params.options.filters
                                            )
                                        }
                                }
                            }

                            sendResultOnMainThread(result, document.toJson())
                        }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            15 -> {
                val params = arg as SBDDocumentFromLegacyPagesParams
                val result = callback as SBResultDelegate

                try {
                    // Legacy pages are converted into a document through the shared SDK instance,
                    // honoring the given image size limit.
                    params.pages.toDocument(
                        SBDWrapper.galleroSDK,
                        params.documentImageSizeLimit
                    ).getOrThrow()
                        .let { document ->
                            sendResultOnMainThread(result, document.toJson())
                        }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            16 -> {
                val params = arg as SBDMovePageParams
                val result = callback as SBResultDelegate

                try {
                    SBDWrapper.documentApi.loadDocument(params.documentUuid).getOrThrow()
                        .let { document ->
                            if (document.movePage(params.fromIndex, params.toIndex)) {
                                sendResultOnMainThread(result, document.toJson())
                            } else {
                                throw SBWrapperError.FailedToMovePage(
                                    params.fromIndex,
                                    params.toIndex
                                )
                            }
                        }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            17 -> {
                val params = arg as SBDDeleteDocumentParams
                val result = callback as SBResultDelegate

                try {
                    // Deletion has no payload, so success is signalled with
                    // sendSuccessOnMainThread rather than a result value.
                    SBDWrapper.documentApi.deleteDocument(params.documentUuid).getOrThrow()
                    sendSuccessOnMainThread(result)
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            18 -> {
                val params = arg as SBDRemoveAllPagesFromDocumentParams
                val result = callback as SBResultDelegate

                try {
                    SBDWrapper.documentApi.loadDocument(params.documentUuid).getOrThrow()
                        .let { document ->
                            document.removeAllPages().getOrThrow()
                            sendResultOnMainThread(result, document.toJson())
                        }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            19 -> {
                val params = arg as SBDApplyImageFiltersOnImageArgs
                val result = callback as SBResultDelegate

                try {
                    // The filters are applied in list order to one processor, so each filter works
                    // on the output of the one before. An empty list yields the unfiltered image.
                    params.image.imageRef.use { inputRef ->
                        val imageProcessor =
                            ImageProcessor(inputRef)
                        params.filters.forEach {
                            imageProcessor.applyFilter(it)
                        }
                        // A null processed image is turned into ImageProcessingFailed, tagged with
                        // the operation name, inside the try.
                        val outputImageRef = imageProcessor.processedImageRef()
                            ?: throw SBWrapperError.ImageProcessingFailed("applyFiltersOnImage")
                        // The output is serialized in REFERENCE mode inside its use block, before
                        // it is closed.
                        sendResultOnMainThread(result,
                            outputImageRef.use { it.toJson(ImageSerializationMode.REFERENCE) }
                        )
                    }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
            20 -> {
                val params = arg as SBDApplyImageFiltersOnImageFileArgs
                val result = callback as SBResultDelegate

                // The work is split into two try blocks. Failures while resolving the URI, the
                // destination or the input report and return before any image is processed. The
                // second block owns closing inputRef. The vals are declared outside so that both
                // blocks can see them.
                val resultImageFile: File
                val inputRef: ImageRef
                try {
                    val imageFileUri = params.imageFileUri.toValidUri()
                    // With overwrite true, the output is written onto the source file itself. With
                    // false, a new path is built in the filtered-images directory and the source
                    // stays untouched.
                    resultImageFile = if (params.overwrite) {
                        FileUris.fileFromUri(imageFileUri)
                    } else {
                        SBDStorageUtils.buildImageFilePathInDirectory(SBStorageUtils.filteredImagesDirectory)
                    }
                    inputRef = imageFileUri.toImageRef()
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                    return
                }

                try {
                    inputRef.use { inputRef ->
                        val imageProcessor =
                            ImageProcessor(inputRef)
                        params.filters.forEach {
                            imageProcessor.applyFilter(it)
                        }
                        imageProcessor.saveProcessedImage(
                            resultImageFile.path,
                            params.saveOptions
                        ).getOrThrow()
                        // Reports the output file as a URI string, which is the input file when
                        // overwrite is true.
                        sendResultOnMainThread(result, Uri.fromFile(resultImageFile).toString())
                    }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
          // Delivers the loaded typeface to the font callback; no delegate or error handling is
          // involved.
          21 -> (arg as FontCallback).onTypefaceLoaded(callback as Typeface)
          22 -> {
            val holder = (arg as PerfPrefsHolder)
            val ctx = (callback as Context?)
            // Only the first kind 22 run with a non-null context creates the preferences, in
            // private mode. Later runs, or runs with a null context, leave the field as it is.
            if (holder.sharedPreferences == null && ctx != null) {
              holder.sharedPreferences = ctx.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
            }
          }
          23 -> {
            val params = arg as SBDCropImageArgs
            val result = callback as SBResultDelegate

            try {
                // processedImageRef is taken inside use, before the input closes. The elvis
                // applies to the value use returns, so a null output becomes
                // ImageProcessingFailed.
                val outputImageRef = params.image.imageRef.use { inputRef ->
                    ImageProcessor(inputRef)
                        .crop(polygon = params.polygon)
                        .processedImageRef()
                } ?: throw SBWrapperError.ImageProcessingFailed("cropImage")
                sendResultOnMainThread(result,
                    outputImageRef.use { it.toJson(ImageSerializationMode.REFERENCE) }
                )
            } catch (e: Throwable) {
                sendFailureOnMainThread(result, e)
            }
          }
          24 -> {
            val params = arg as SBDRotateImageFileArgs
            val result = callback as SBResultDelegate

            val resultImageFile: File
            val inputRef: ImageRef
            try {
                val imageFileUri = params.imageFileUri.toValidUri()
                // Same setup as kind 20, but new files go to the rotated-images directory unless
                // overwrite is set.
                resultImageFile = if (params.overwrite) {
                    FileUris.fileFromUri(imageFileUri)
                } else {
                    SBDStorageUtils.buildImageFilePathInDirectory(SBStorageUtils.rotatedImagesDirectory)
                }
                inputRef = imageFileUri.toImageRef()
            } catch (e: Throwable) {
                sendFailureOnMainThread(result, e)
                return
            }

            try {
                // Rotation and saving are chained on one processor, and a failed save throws
                // through getOrThrow. The URI is sent only after the input reference is closed.
                inputRef.use { inputRef ->
                    ImageProcessor(inputRef)
                        .rotate(params.rotation)
                        .saveProcessedImage(
                            resultImageFile.path,
                            params.saveOptions
                        ).getOrThrow()
                }
                sendResultOnMainThread(result, Uri.fromFile(resultImageFile).toString())
            } catch (e: Throwable) {
                sendFailureOnMainThread(result, e)
            }
          }
          25 -> {
            val params = arg as SBDResizeImageFileArgs
            val result = callback as SBResultDelegate

            val resultImageFile: File
            val inputRef: ImageRef
            try {
                val imageFileUri = params.imageFileUri.toValidUri()
                // Same setup as kind 20, but new files go to the resized-images directory unless
                // overwrite is set.
                resultImageFile = if (params.overwrite) {
                    FileUris.fileFromUri(imageFileUri)
                } else {
                    SBDStorageUtils.buildImageFilePathInDirectory(SBStorageUtils.resizedImagesDirectory)
                }
                inputRef = imageFileUri.toImageRef()
            } catch (e: Throwable) {
                sendFailureOnMainThread(result, e)
                return
            }

            try {
                // maxSize is converted with toInt before resizing. The result is saved with the
                // given save options, and the URI is reported only after a successful save.
                inputRef.use { inputRef ->
                    ImageProcessor(inputRef)
                        .resize(params.maxSize.toInt())
                        .saveProcessedImage(
                            resultImageFile.path,
                            params.saveOptions
                        ).getOrThrow()
                }
                sendResultOnMainThread(result, Uri.fromFile(resultImageFile).toString())
            } catch (e: Throwable) {
                sendFailureOnMainThread(result, e)
            }
          }
          26 -> {
            val params = arg as SBDCropImageFileArgs
            val result = callback as SBResultDelegate

            val resultImageFile: File
            val inputRef: ImageRef
            try {
                val imageFileUri = params.imageFileUri.toValidUri()
                // Same setup as kind 20, but new files go to the cropped-images directory unless
                // overwrite is set.
                resultImageFile = if (params.overwrite) {
                    FileUris.fileFromUri(imageFileUri)
                } else {
                    SBDStorageUtils.buildImageFilePathInDirectory(SBStorageUtils.croppedImagesDirectory)
                }
                inputRef = imageFileUri.toImageRef()
            } catch (e: Throwable) {
                sendFailureOnMainThread(result, e)
                return
            }

            try {
                // Crops to the given polygon and saves in one chain, so a crop problem and a save
                // problem both surface as the same failure callback.
                inputRef.use { inputRef ->
                    ImageProcessor(inputRef).crop(polygon = params.polygon)
                        .saveProcessedImage(
                            resultImageFile.path,
                            params.saveOptions
                        ).getOrThrow()
                }
                sendResultOnMainThread(result, Uri.fromFile(resultImageFile).toString())
            } catch (e: Throwable) {
                sendFailureOnMainThread(result, e)
            }
          }
          27 -> {
            val params = arg as SBDRotateImageArgs
            val result = callback as SBResultDelegate

            try {
                // In-memory rotation: the output reference is returned from use, and a null output
                // becomes ImageProcessingFailed before any result is sent.
                val outputImageRef = params.image.imageRef.use { inputRef ->
                    ImageProcessor(inputRef)
                        .rotate(params.rotation)
                        .processedImageRef()
                } ?: throw SBWrapperError.ImageProcessingFailed("rotateImage")
                sendResultOnMainThread(result,
                    outputImageRef.use { it.toJson(ImageSerializationMode.REFERENCE) }
                )
            } catch (e: Throwable) {
                sendFailureOnMainThread(result, e)
            }
          }
          // Kind 28 is handled by resizeImage, which follows the same in-memory pattern as kinds
          // 23 and 27.
          28 -> resizeImage()
          else -> {
                // Every kind not listed above lands here, including negative values and anything
                // above 28.
                val params = arg as SBDSetDocumentImageArgs
                val result = callback as SBResultDelegate

                try {
                    with(SBDWrapper) {
                        // The bitmap is stored as the DOCUMENT file for the page id first, so the
                        // URIs read next point to the newly written image.
                        legacyPageFileStorage.setImageForId(
                            params.imageAsBitmap,
                            params.page.pageId,
                            PageFileType.DOCUMENT
                        )
                        // The caller's JSONObject is changed in place: both URI keys are
                        // overwritten, and the same object is then sent as the result.
                        params.pageAsJson.put(
                            "documentImageFileUri",
                            legacyPageFileStorage.getImageURI(
                                params.page.pageId,
                                PageFileType.DOCUMENT
                            ).withHash()
                        )
                        params.pageAsJson.put(
                            "documentPreviewImageFileUri",
                            legacyPageFileStorage.getPreviewImageURI(
                                params.page.pageId,
                                PageFileType.DOCUMENT
                            ).withHash()
                        )
                        // The bitmap is recycled after storage and before the result is sent, so
                        // it cannot be drawn or read by anyone after this kind runs.
                        params.imageAsBitmap.recycle()
                        sendResultOnMainThread(result, params.pageAsJson)
                    }
                } catch (e: Throwable) {
                    sendFailureOnMainThread(result, e)
                }
            }
        }
    }

  /**
   * Handles kind 28. It resizes the input in memory to maxSize converted with toInt, turns a null
   * output into ImageProcessingFailed, and sends the output reference serialized in REFERENCE
   * mode. The input is closed before serialization, and the output is closed right after it.
   */
  private fun resizeImage() {
            val params = arg as SBDResizeImageArgs
            val result = callback as SBResultDelegate

            try {
                val outputImageRef = params.image.imageRef.use { inputRef ->
                    ImageProcessor(inputRef)
                        .resize(params.maxSize.toInt())
                        .processedImageRef()
                } ?: throw SBWrapperError.ImageProcessingFailed("resizeImage")
                sendResultOnMainThread(result,
                    outputImageRef.use { it.toJson(ImageSerializationMode.REFERENCE) }
                )
            } catch (e: Throwable) {
                sendFailureOnMainThread(result, e)
            }

  }
}
