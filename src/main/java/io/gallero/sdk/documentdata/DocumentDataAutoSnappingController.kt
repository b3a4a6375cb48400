package io.gallero.sdk.documentdata

import camera.autosnap.AutoSnapController
import io.gallero.common.Result
import io.gallero.common.mapSuccess
import io.gallero.sdk.ui.camera.IGalleroCameraView

/**
 * An autosnapping controller that listens on DocumentDataExtractor results and then snaps
 * the image if certain conditions are met.
 *
 * Use [attach] methods to attach this controller to the corresponding camera view.
 */
class DocumentDataAutoSnappingController @JvmOverloads constructor(
    private val cameraView: IGalleroCameraView,
    private val frameHandler: DocumentDataExtractorFrameHandler,
    private val needDetachFromView: Boolean = false
) : AutoSnapController<DocumentDataAutoSnappingController.Param>(cameraView) {


    /**
     * Failed results are skipped, and a snap is tried only while the controller is resumed.
     */
    private val resultHandler: DocumentDataExtractorFrameHandler.ResultHandler =
        DocumentDataExtractorFrameHandler.ResultHandler { result, cameraFrame ->
            if (result is Result.Success) {
                result.mapSuccess {
                    if (isResumed.get()) {
                        val param = Param(status = (it as DocumentDataExtractionResult).status)
                        this@DocumentDataAutoSnappingController.trySnap(param)
                    }
                }
            }
            false
        }

    // Autofocus is forced before each snap.
    init {
        setShakeDetectionEnabled(false)
        setSensitivity(1.0f)
        setForceAutofocusBeforeSnap(true)
        frameHandler.addResultHandler(resultHandler)
    }

    /**
     * Only the OK status reaches the base predicates. Any other status resets them, so one bad
     * frame makes the checks start over.
     */
    override fun runPredicates(param: Param): Boolean {
        val validDocuments = setOf(DocumentDataExtractionStatus.OK)
        return if (validDocuments.contains(param.status)) super.runPredicates(param) else {
            resetPredicates()
            false
        }
    }

    fun detach() {
        frameHandler.removeResultHandler(resultHandler)
        // Only controllers built by attach remove the frame handler from the view. The constructor
        // default leaves the handler attached for its owner.
        if (needDetachFromView) {
            cameraView.removeFrameHandler(frameHandler)
        }
    }

    companion object {

        /**
         * Attaches new instance of auto snapping controller to a [cameraView].
         *
         * @return an instance of DocumentDataAutoSnappingController. Call [detach] to detach it before destruction of the view.
         */
        @JvmStatic
        fun attach(
            cameraView: IGalleroCameraView,
            documentDataExtractor: DocumentDataExtractor
        ): DocumentDataAutoSnappingController {
            // This reuses a DocumentDataExtractorFrameHandler already on the view, or else wraps
            // documentDataExtractor in a new one. addFrameHandler is called in both cases.
            return (cameraView.getAttachedFrameHandler(DocumentDataExtractorFrameHandler::class.java)
                ?: DocumentDataExtractorFrameHandler(documentDataExtractor)).also {
                cameraView.addFrameHandler(it)
            }.let {
                DocumentDataAutoSnappingController(cameraView, it, true)
            }
        }

        /**
         * Attaches new instance of auto snapping controller to a [cameraView].
         *
         * @return an instance of DocumentDataAutoSnappingController. Call [detach] to detach it before destruction of the view.
         */
        @JvmStatic
        fun attach(
            cameraView: IGalleroCameraView,
            frameHandler: DocumentDataExtractorFrameHandler
        ): DocumentDataAutoSnappingController {
            // The controller takes over this attachment, so detach also removes frameHandler from
            // the view.
            cameraView.addFrameHandler(frameHandler)
            return DocumentDataAutoSnappingController(cameraView, frameHandler, true)
        }
    }

    data class Param(
        val status: DocumentDataExtractionStatus
    )
}
