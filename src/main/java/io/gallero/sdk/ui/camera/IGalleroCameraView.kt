package io.gallero.sdk.ui.camera

import androidx.lifecycle.LifecycleOwner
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
 * Shared contract for the legacy, CameraX and mock camera views, so GalleroCameraContainerView can
 * hold any of them behind one type.
 */
interface IGalleroCameraView {

    fun isFlashEnabled(): Boolean

    var lifecycleOwner: LifecycleOwner?

    fun startPreview()

    fun stopPreview()

    fun restartPreview()

    fun continuousFocus()

    fun autoFocus()

    fun takePicture(acquireFocus: Boolean)

    fun takePicture(acquireFocus: Boolean, isCapturedAutomatically: Boolean)

    fun useFlash(useFlash: Boolean)

    fun usePinchToZoom(usePinchToZoom: Boolean)

    fun setSquareFrameSizeEnabled(enabled: Boolean)

    fun setShutterSound(enabled: Boolean)

    fun isSnapAnimationEnabled(enabled: Boolean)

    fun setCaptureCallback(captureCallback: ImageCapturedListener?)

    fun setPreviewMode(mode: PreviewMode)

    fun setSnappingAutoAdjustment(enabled: Boolean)

    fun setForceMaxSnappingSize(enabled: Boolean)

    fun setAnalyzerFpsLimit(fps: Float)

    fun setLiveScannerResolution(scannerResolution: CameraLiveScannerResolution)

    /**
     * Container implementations report ZoomRange(0f, 0f) when no camera view is present.
     */
    var supportedZoomRange: ZoomRange

    var pinchToZoomListener: GalleroCameraXView.PinchToZoomCallback?

    fun setCameraOpenCallback(cameraOpenCallback: CameraCallbacks)

    fun unlockOrientation()

    /**
     * Sets the minimum focus distance lock.
     */
    fun lockMinFocusDistance(lock: Boolean)

    fun setForceMaxSnappingQuality(enabled: Boolean)

    /**
     * Locks image capturing to portrait orientation.
     *
     * This is counterpart to [lockToLandscape].
     */
    fun lockToPortrait(lockPicture: Boolean)

    /**
     * Locks image capturing to landscape orientation.
     *
     * This is counterpart to [lockToPortrait].
     */
    fun lockToLandscape(lockPicture: Boolean)

    fun addCameraStateCallback(cameraStateCallback: PauseResumeListener)

    fun removeCameraStateCallback(cameraStateCallback: PauseResumeListener)

    fun addTakePictureCallback(cameraTakePictureCallback: TakePictureListener)

    fun removeTakePictureCallback(cameraTakePictureCallback: TakePictureListener)

    fun addPictureCallback(pictureCallback: PictureTakenListener)

    fun removePictureCallback(pictureCallback: PictureTakenListener)

    fun setCameraModule(cameraModule: CameraFacing)

    fun addFrameHandler(frameHandler: FrameProcessor)

    fun removeFrameHandler(frameHandler: FrameProcessor)

    /**
     * Returns null when no handler of the given class is attached.
     */
    fun <T : FrameProcessor> getAttachedFrameHandler(clazz: Class<T>): T?

    /**
     * Delay of the capture after the focus has been completed, in milliseconds.
     */
    var delayAfterFocusCompleteMs: Long

    fun setPhysicalZoomRange(zoomRange: ZoomRange)

    /***
     * Sets a fixed physical zoom factor.
     * @param zoomLevel fixed physical zoom value
     */
    fun setPhysicalZoom(zoomLevel: Float)

    /**
     * Enables auto focus on touch.
     */
    fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean)
}
