/*
 * Runs a DocumentScanner on each preview frame, maps the detected polygon into the finder
 * rectangle when the frame has one, and passes the result to every registered ResultHandler.
 * Handlers live in a set guarded by its own lock, so they can be added or removed while frames are
 * processed. handleFrame itself is synchronized on the frame handler instance. The companion
 * attach reuses a handler of this class that is already on the camera view.
 */
package io.gallero.sdk.document

import android.graphics.RectF
import app.camera6.CameraFrame
import app.camera6.FrameProcessor
import io.gallero.common.Result
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.LoggerProvider

class DocumentScannerFrameHandler(
    private val documentScanner: DocumentScanner
) : FrameProcessor() {

    /**
     * An insertion-ordered set, so handlers are called in the order they were added, and adding
     * the same instance twice has no effect.
     */
    private val handlers = mutableSetOf<ResultHandler>()
    private val logger = LoggerProvider.getLogger()

    /**
     * An abstract-class form of ResultHandler for implementers that subclass; it only redeclares
     * handle as abstract.
     */
    abstract class DocumentScannerResultHandler : ResultHandler {
        abstract override fun handle(
            result: Result<DocumentDetectionResult>,
            frame: CameraFrame
        ): Boolean
    }

    fun interface ResultHandler {
        fun handle(result: Result<DocumentDetectionResult>, frame: CameraFrame): Boolean
    }

    @Synchronized
    override fun handleFrame(previewFrame: CameraFrame): Boolean {
        logger.logMethod()
        val finderRect = previewFrame.finderRect

        var detectionResultOrError: Result<DocumentDetectionResult> = documentScanner.run(previewFrame.frame)

        // Scanner results that are not successes skip the mapping and reach the handlers
        // unchanged.
        if (detectionResultOrError is Result.Success) {
            detectionResultOrError = try {
                val result = detectionResultOrError.data
                // Without a finder rectangle, the scanner's own points are used as they are, for
                // both the normalized and the raw points.
                val pointsNormalized = if (finderRect != null) {
                    mapPolygonToPointsArray(
                        result.pointsNormalized,
                        previewFrame.width,
                        previewFrame.height,
                        previewFrame.frameOrientation,
                        RectF(finderRect)
                    )
                } else {
                    result.pointsNormalized
                }
                Result.Success(
                    result.copy(
                        points = if (finderRect != null) {
                            mapPolygonToPointsArray(
                                result.points,
                                previewFrame.width,
                                previewFrame.height,
                                previewFrame.frameOrientation,
                                finderRect
                            )
                        } else {
                            result.points
                        },
                        pointsNormalized = pointsNormalized
                    )
                )
            } catch (failure: Result.Failure) {
                // A Result.Failure thrown while mapping becomes the frame's result, so handlers
                // see the error instead of the exception escaping handleFrame.
                failure
            } catch (e: Throwable) {
                // Any other exception becomes an UnknownError carrying its message, or "Unknown
                // error" when the message is null.
                Result.UnknownError(e.message ?: "Unknown error")
            }
        }
        return notifyHandlers(detectionResultOrError, previewFrame)
    }

    private fun notifyHandlers(
        result: Result<DocumentDetectionResult>,
        frame: CameraFrame
    ): Boolean {
        // The fan-out to the handlers is done by a, run through the inherited processResult.
        return processResult { a(this, result, frame) }
    }

    /**
     * Returns true, if the handler was added, false otherwise
     */
    fun addResultHandler(handler: ResultHandler): Boolean {
        synchronized(handlers) {
            return handlers.add(handler)
        }
    }

    fun clearResultHandlers() {
        synchronized(handlers) { handlers.clear() }
    }

    fun removeResultHandler(handler: ResultHandler): Boolean {
        synchronized(handlers) {
            return handlers.remove(handler)
        }
    }

    companion object {
        /** The notification of the handlers that notifyHandlers runs under processResult. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        internal fun a(frameHandler: DocumentScannerFrameHandler, result: Result<*>, frame: CameraFrame): Boolean =
            synchronized(frameHandler.handlers) {
                // Uses the non-short-circuiting or, so every handler runs even after one returns
                // true. For example, with handlers returning false, true and false, all three run
                // and the result is true. With no handlers the result is false.
                frameHandler.handlers.fold(false) { acc, handler ->
                    acc or handler.handle(result as Result<DocumentDetectionResult>, frame)
                }
            }

        @JvmStatic
        fun attach(
            cameraView: IGalleroCameraView,
            scanner: DocumentScanner
        ): DocumentScannerFrameHandler {
            val documentScannerFrameHandler =
                cameraView.getAttachedFrameHandler(DocumentScannerFrameHandler::class.java)
                    ?: DocumentScannerFrameHandler(scanner)
            // Registers the handler with the view even when it was found already attached.
            cameraView.addFrameHandler(documentScannerFrameHandler)
            return documentScannerFrameHandler
        }
    }
}
