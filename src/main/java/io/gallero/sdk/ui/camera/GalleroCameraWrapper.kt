/*
 * A FrameLayout that meets the camera-view interface by handing each call to the view held in
 * galleroCameraView, so callers use the wrapper while the work is done by whatever view is
 * assigned. That delegate must be assigned first. Nearly every forwarding method runs
 * checkCameraView, which throws while the delegate is null, and only then makes the call. The two
 * exceptions, getAttachedFrameHandler and the delayAfterFocusCompleteMs property, fall back to
 * null, 0 or a dropped write instead of throwing. On detach the delegate's preview is stopped
 * unless stopCameraOnDetach was cleared.
 */
package io.gallero.sdk.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.camera6.CameraCallbacks
import app.camera6.CameraFacing
import app.camera6.FrameProcessor
import app.camera6.ImageCapturedListener
import app.camera6.PauseResumeListener
import app.camera6.PictureTakenListener
import app.camera6.PreviewMode
import app.camera6.TakePictureListener
import io.gallero.sdk.camera.ZoomRange

/**
 * Forwards every IGalleroCameraView call to galleroCameraView. Most calls throw
 * IllegalStateException through checkCameraView until that delegate is assigned.
 */
abstract class GalleroCameraWrapper(
    context: Context,
    val attrs: AttributeSet
) : FrameLayout(context, attrs), IGalleroCameraView {

    /**
     * Read only in onDetachedFromWindow. When true, leaving the window stops the delegate's
     * preview. When false, detaching leaves the preview running.
     */
    var stopCameraOnDetach: Boolean = true

    /**
     * Null by default, so it must be set before the first camera call. Each checked forwarder
     * throws IllegalStateException until it is.
     */
    var galleroCameraView: IGalleroCameraView? = null

    /**
     * Every checked forwarder follows this pattern: the guard throws first, so the safe call that
     * follows never silently does nothing while the delegate is missing.
     */
    override fun setCameraModule(cameraModule: CameraFacing) {
        checkCameraView()
        galleroCameraView?.setCameraModule(cameraModule)
    }

    override fun setShutterSound(enabled: Boolean) {
        checkCameraView()
        galleroCameraView?.setShutterSound(enabled)
    }

    override fun isFlashEnabled(): Boolean {
        checkCameraView()
        return galleroCameraView?.isFlashEnabled() ?: false
    }

    override fun useFlash(useFlash: Boolean) {
        checkCameraView()
        galleroCameraView?.useFlash(useFlash)
    }

    override fun takePicture(acquireFocus: Boolean, isCapturedAutomatically: Boolean) {
        checkCameraView()
        galleroCameraView?.takePicture(acquireFocus, isCapturedAutomatically)
    }

    override fun takePicture(acquireFocus: Boolean) {
        checkCameraView()
        galleroCameraView?.takePicture(acquireFocus)
    }

    override fun addTakePictureCallback(cameraTakePictureCallback: TakePictureListener) {
        checkCameraView()
        galleroCameraView?.addTakePictureCallback(cameraTakePictureCallback)
    }

    override fun removeTakePictureCallback(cameraTakePictureCallback: TakePictureListener) {
        checkCameraView()
        galleroCameraView?.removeTakePictureCallback(cameraTakePictureCallback)
    }

    override fun setSnappingAutoAdjustment(enabled: Boolean) {
        checkCameraView()
        galleroCameraView?.setSnappingAutoAdjustment(enabled)
    }

    override fun addPictureCallback(pictureCallback: PictureTakenListener) {
        checkCameraView()
        galleroCameraView?.addPictureCallback(pictureCallback)
    }

    override fun addCameraStateCallback(cameraStateCallback: PauseResumeListener) {
        checkCameraView()
        galleroCameraView?.addCameraStateCallback(cameraStateCallback)
    }

    override fun addFrameHandler(frameHandler: FrameProcessor) {
        checkCameraView()
        galleroCameraView?.addFrameHandler(frameHandler)
    }

    /**
     * Unlike its neighbours this skips checkCameraView, so with no delegate it returns null
     * instead of throwing. A null result can therefore mean either that no delegate is set or that
     * no handler of that class is attached.
     */
    override fun <T : FrameProcessor> getAttachedFrameHandler(clazz: Class<T>): T? {
        return galleroCameraView?.getAttachedFrameHandler(clazz)
    }

    override fun removeCameraStateCallback(cameraStateCallback: PauseResumeListener) {
        checkCameraView()
        galleroCameraView?.removeCameraStateCallback(cameraStateCallback)
    }

    override fun removeFrameHandler(frameHandler: FrameProcessor) {
        checkCameraView()
        galleroCameraView?.removeFrameHandler(frameHandler)
    }

    override fun removePictureCallback(pictureCallback: PictureTakenListener) {
        checkCameraView()
        galleroCameraView?.removePictureCallback(pictureCallback)
    }

    override fun autoFocus() {
        checkCameraView()
        galleroCameraView?.autoFocus()
    }

    /**
     * Also unchecked. Reads give 0 while no delegate is set, and writes made before assignment are
     * dropped, not stored, so the value has to be set again after galleroCameraView is assigned.
     */
    override var delayAfterFocusCompleteMs: Long
        get() = galleroCameraView?.delayAfterFocusCompleteMs ?: 0L
        set(value) {
            galleroCameraView?.delayAfterFocusCompleteMs = value
        }

    override fun continuousFocus() {
        checkCameraView()
        galleroCameraView?.continuousFocus()
    }

    override fun startPreview() {
        checkCameraView()
        galleroCameraView?.startPreview()
    }

    override fun stopPreview() {
        checkCameraView()
        galleroCameraView?.stopPreview()
    }

    override fun restartPreview() {
        checkCameraView()
        galleroCameraView?.restartPreview()
    }

    override fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean) {
        checkCameraView()
        galleroCameraView?.setAutoFocusOnTouch(autoFocusOnTouch)
    }

    override fun usePinchToZoom(usePinchToZoom: Boolean) {
        checkCameraView()
        galleroCameraView?.usePinchToZoom(usePinchToZoom)
    }

    override fun setForceMaxSnappingQuality(enabled: Boolean) {
        checkCameraView()
        galleroCameraView?.setForceMaxSnappingQuality(enabled)
    }

    override fun setForceMaxSnappingSize(enabled: Boolean) {
        checkCameraView()
        galleroCameraView?.setForceMaxSnappingSize(enabled)
    }

    override fun setCameraOpenCallback(cameraOpenCallback: CameraCallbacks) {
        checkCameraView()
        galleroCameraView?.setCameraOpenCallback(cameraOpenCallback)
    }

    override fun setPhysicalZoom(zoomRatio: Float) {
        checkCameraView()
        galleroCameraView?.setPhysicalZoom(zoomRatio)
    }

    override fun setPhysicalZoomRange(zoomRange: ZoomRange) {
        checkCameraView()
        galleroCameraView?.setPhysicalZoomRange(zoomRange)
    }

    override fun lockToPortrait(lockPicture: Boolean) {
        checkCameraView()
        galleroCameraView?.lockToPortrait(lockPicture)
    }

    override fun lockToLandscape(lockPicture: Boolean) {
        checkCameraView()
        galleroCameraView?.lockToLandscape(lockPicture)
    }

    override fun unlockOrientation() {
        checkCameraView()
        galleroCameraView?.unlockOrientation()
    }

    override fun setCaptureCallback(captureCallback: ImageCapturedListener?) {
        checkCameraView()
        galleroCameraView?.setCaptureCallback(captureCallback)
    }

    override fun lockMinFocusDistance(lock: Boolean) {
        checkCameraView()
        galleroCameraView?.lockMinFocusDistance(lock)
    }

    override fun setAnalyzerFpsLimit(fps: Float) {
        checkCameraView()
        galleroCameraView?.setAnalyzerFpsLimit(fps)
    }

    override fun setPreviewMode(mode: PreviewMode) {
        checkCameraView()
        galleroCameraView?.setPreviewMode(mode)
    }

    /**
     * Has no side effects. It throws IllegalStateException while galleroCameraView is null and
     * does nothing otherwise.
     */
    fun checkCameraView() {
        if (galleroCameraView == null) {
            throw IllegalStateException("CameraView is not set")
        }
    }

    /**
     * Stops the preview before the superclass detach runs. It uses a safe call instead of
     * checkCameraView, so detaching a wrapper that never received a delegate does not throw.
     */
    override fun onDetachedFromWindow() {
        if (stopCameraOnDetach) {
            galleroCameraView?.stopPreview()
        }
        super.onDetachedFromWindow()
    }
}
