package io.gallero.sdk.check

import io.gallero.common.Result
import io.gallero.common.onSuccess
import io.gallero.sdk.ui.camera.IGalleroCameraView

import camera.autosnap.AutoSnapController

class CheckAutoSnappingController(
        private val cameraView: IGalleroCameraView,
        private val checkFrameHandler: CheckScannerFrameHandler,
        private val needDetachFromView: Boolean = false
) : AutoSnapController<CheckAutoSnappingController.Param>(cameraView) {

    companion object {

        /**
         * Attaches the autosnap controller to a camera view.
         *
         * @param cameraView The camera view to show the camera preview and capture pictures in.
         * @param checkScanner The [CheckScanner] to initialize the [CheckScannerFrameHandler] with.
         */
        @JvmStatic
        fun attach(
            cameraView: IGalleroCameraView,
            checkScanner: CheckScanner
        ): CheckAutoSnappingController {
            // Reuses a frame handler already attached to the view, or else creates one. Either way
            // it is added to the view.
            val frameHandler = cameraView.getAttachedFrameHandler(CheckScannerFrameHandler::class.java) ?:
            CheckScannerFrameHandler(checkScanner)
            cameraView.addFrameHandler(frameHandler)

            // Passing true makes detach() also remove the frame handler from the view, even a
            // reused one.
            return CheckAutoSnappingController(cameraView, frameHandler, true)
        }

        /**
         * Attaches the autosnap controller to a camera view.
         *
         * @param cameraView The camera view to show the camera preview and capture pictures in.
         * @param frameHandler An existing [CheckScannerFrameHandler] instance used for snapping.
         */
        @JvmStatic
        fun attach(
            cameraView: IGalleroCameraView,
            frameHandler: CheckScannerFrameHandler
        ): CheckAutoSnappingController {
            cameraView.addFrameHandler(frameHandler)

            // A handler passed in here is also removed from the view on detach().
            return CheckAutoSnappingController(cameraView, frameHandler, true)
        }

    }

    data class Param(
            /**
             * `true` if the check was scanned successfully.
             */
            val status: Boolean,
    )

    /**
     * The result handler always returns false, whether or not a snap was attempted.
     */
    private val resultHandler = CheckScannerFrameHandler.ResultHandler { result, _ ->
        handleResult(result)
    }

    /**
     * Creates the autosnap controller for a camera view and registers it with the frame handler.
     *
     * @param cameraView The camera view to show the camera preview and capture pictures in.
     * @param frameHandler An existing [CheckScannerFrameHandler] instance used for snapping.
     */
    constructor(
        cameraView: IGalleroCameraView,
        frameHandler: CheckScannerFrameHandler) : this(cameraView, frameHandler, needDetachFromView = false)

    init {
        setShakeDetectionEnabled(true)
        setSensitivity(1.0f)
        setForceAutofocusBeforeSnap(false)

        // Registered at construction, so results reach this controller until detach() is called.
        checkFrameHandler.addResultHandler(resultHandler)
    }

    /**
     * Removes the [CheckScannerFrameHandler] and deregisters the [CheckAutoSnappingController].
     */
    open fun detach() {
        // The result handler is always removed. The frame handler is removed from the view only
        // for controllers created through attach().
        checkFrameHandler.removeResultHandler(resultHandler)

        if (needDetachFromView) {
            cameraView.removeFrameHandler(checkFrameHandler)
        }
    }

    /**
     * A non-successful status resets the predicates, so progress toward a snap starts over.
     */
    override fun runPredicates(param: Param): Boolean = when (param.status) {
        true -> super.runPredicates(param)
        else -> {
            resetPredicates()
            false
        }
    }

    private fun handleResult(result: Result<CheckScanningResult>): Boolean {
        result.onSuccess {
            // Only a SUCCESS result while resumed triggers trySnap, so Param.status passed from
            // here is always true.
            if (isResumed.get() && it.status == CheckMagneticInkStripScanningStatus.SUCCESS) {
                trySnap(Param(status = it.status == CheckMagneticInkStripScanningStatus.SUCCESS))
            }
        }
        return false
    }
}
