/*
 * Couples a document frame handler to the camera view's auto-snap logic. Each successful detection
 * result becomes a DetectionParam passed to trySnap, and each picture taken reports that auto
 * snapping finished. The attach factories register the frame handler with the view and mark the
 * controller as owning that registration, so detach also undoes it. The public constructor leaves
 * that registration to the caller. Construction always registers the result handler and the
 * picture callback.
 */
package io.gallero.sdk.document

import android.graphics.PointF
import app.camera6.PictureTakenListener
import app.detection.DetectionParam
import app.detection.DetectionPredicateBase
import io.gallero.common.Result
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.LoggerProvider

class DocumentAutoSnappingController private constructor(
    private val cameraView: IGalleroCameraView,
    private val documentScannerFrameHandler: DocumentScannerFrameHandler,
    private val needDetachFromView: Boolean = false
) : DetectionPredicateBase(cameraView), PictureTakenListener {

    /**
     * Kept so that detach can remove the exact instance that init registered.
     */
    private val resultHandler: DocumentScannerFrameHandler.ResultHandler

    companion object {
        @JvmStatic
        fun attach(
            cameraView: IGalleroCameraView,
            documentScanner: DocumentScanner
        ): DocumentAutoSnappingController {
            // Reuses a frame handler of this class already attached to the view, and creates one
            // from documentScanner only when none is found.
            val documentScannerFrameHandler = cameraView.getAttachedFrameHandler(
                DocumentScannerFrameHandler::class.java
            ) ?: DocumentScannerFrameHandler(documentScanner)
            cameraView.addFrameHandler(documentScannerFrameHandler)
            // Passing true means detach must also unregister the frame handler and the picture
            // callback from the view.
            return DocumentAutoSnappingController(cameraView, documentScannerFrameHandler, true)
        }

        @JvmStatic
        fun attach(
            cameraView: IGalleroCameraView,
            frameHandler: DocumentScannerFrameHandler
        ): DocumentAutoSnappingController {
            cameraView.addFrameHandler(frameHandler)
            return DocumentAutoSnappingController(cameraView, frameHandler, true)
        }
    }

    constructor(
        cameraView: IGalleroCameraView,
        documentScannerFrameHandler: DocumentScannerFrameHandler
    ) : this(cameraView, documentScannerFrameHandler, false)

    init {
        resultHandler = DocumentScannerFrameHandler.ResultHandler { result, _ -> handleResult(result) }

        documentScannerFrameHandler.addResultHandler(resultHandler)
        cameraView.addPictureCallback(this)
    }

    /**
     * Snaps only while the controller is enabled and resumed, and ignores results that are not
     * successes. Any exception is logged instead of reaching the frame handler. It always returns
     * false, so it never makes the frame handler's combined result true.
     */
    private fun handleResult(result: Result<DocumentDetectionResult>): Boolean {
        if (result is Result.Success) {
            try {
                val data = result.data
                if (isEnabled && isResumed.get()) {
                    trySnap(DetectionParam(data.status, data.pointsNormalized))
                }
            } catch (failure: Result.Failure) {
                // Errors are logged; no snap is attempted.
                LoggerProvider.getLogger().logException(failure)
            } catch (e: Throwable) {
                LoggerProvider.getLogger().logException(e)
            }
        }
        return false
    }

    fun detach() {
        documentScannerFrameHandler.removeResultHandler(resultHandler)
        // Only controllers built by attach undo the view registrations, while the result handler
        // is removed in every case.
        if (needDetachFromView) {
            cameraView.removeFrameHandler(documentScannerFrameHandler)
            cameraView.removePictureCallback(this)
        }
    }

    override fun onPictureTakenInternal(
        image: ImageRef,
        imageOrientation: Int,
        finderRect: List<PointF>,
        isCapturedAutomatically: Boolean
    ) {
        // Runs for every picture taken, whether or not it was captured automatically.
        stateListener.onAutoSnappingFinished()
    }
}
