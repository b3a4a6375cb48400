/*
 * Converts a list of legacy pages into a new Document. It creates an empty document, loads each
 * page's original image from the current scan session, adds that image as a page, and copies the
 * detection status, source, polygon and filters onto the new page. A page without a stored
 * original image is skipped. A page that fails to be added or set up is logged and skipped, so the
 * document can hold fewer pages than the list. Only a failed document creation or an error outside
 * the per-page handling makes the whole call fail.
 */
package io.gallero.sdk.util

import io.gallero.common.Result
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.persistence.page.PageFileType
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk.util.log.LoggerProvider

val TAG = "DocumentUtils"

fun List<Page>.toDocument(galleroSdk: GalleroSDKImpl, documentImageSizeLimit: Int = Document.DEFAULT_DOCUMENT_IMAGE_SIZE_LIMIT): Result<Document> {
    // This check runs outside the try, so an uninitialized SDK throws to the caller instead of
    // becoming a Result.
    val sdkComponent = GalleroSDKImpl.sdkComponent
        ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
    val documentCreationResult = sdkComponent.createDocumentPersistence().createDocument(documentImageSizeLimit)
    // If creation did not succeed, its failure result is returned unchanged at the end.
    if (documentCreationResult is Result.Success) {
        return try {
            val document = documentCreationResult.data
            val storageComponent = GalleroSDKImpl.sdkComponent
                ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            val storageSession = storageComponent.scanSessionProvider.get()
            this@toDocument.forEach { page ->
                val originalImage = storageSession.getImage(page.pageId, PageFileType.ORIGINAL)
                if (originalImage != null) {
                    var pageCreationResult = document.addPage(originalImage)
                    if (pageCreationResult is Result.Success) {
                        try {
                            val docPage = pageCreationResult.data

                            // The image is recycled as soon as addPage succeeds and is not used
                            // again in this iteration.
                            originalImage.recycle()

                            docPage.documentDetectionStatus = page.detectionStatus
                            docPage.source = page.pageImageSource
                            docPage.apply(newPolygon = page.polygon, newFilters = page.parametricFilters)
                        } catch (failure: Result.Failure) {
                            // a failure thrown here becomes the page result
                            pageCreationResult = failure
                        } catch (e: Throwable) {
                            // Any other error becomes UnknownError with its message, or "Unknown
                            // error" when there is none, and the loop moves on to the next page.
                            pageCreationResult = Result.UnknownError(e.message ?: "Unknown error")
                        }
                    }
                    // Cancellation is not logged. Other failures are logged, and the logging
                    // itself is guarded so a logger error cannot stop the loop.
                    if (pageCreationResult is Result.Failure && pageCreationResult !is Result.OperationCanceledError) {
                        try {
                            LoggerProvider.logger.e(TAG, "Failed to add page ${page.pageId} to document ${document.uuid}: ${pageCreationResult.message}")
                        } catch (ignored: Throwable) {
                        }
                    }
                }
            }

            // Reached even when pages failed. For example, three pages where one has no image and
            // one fails to add give a success with one page.
            Result.Success(document)
        } catch (failure: Result.Failure) {
            // A Failure thrown while getting the session or walking the list becomes the result.
            failure
        } catch (e: Throwable) {
            Result.UnknownError(e.message ?: "Unknown error")
        }
    }
    return documentCreationResult
}
