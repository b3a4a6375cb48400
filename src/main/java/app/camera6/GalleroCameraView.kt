/*
 * Wraps a deprecated Camera 1 based camera view in a FrameLayout, draws a flash overlay on top of
 * it, and exposes both through the IGalleroCameraView interface. Most methods forward to the inner
 * camera view or to its DefaultCameraHost, which stores sizes, scale mode and picture listeners. A
 * capture runs as a small state machine kept in `state`. takePicture either starts the shot at
 * once or sets PENDING_SHOOT and posts an autofocus, whose callback then starts or cancels the
 * shot. startShot sets SHOOTING and posts a CaptureRunnable, and the picture or capture callbacks
 * return the state to IDLE. The `running` flag gates preview, flash, focus and some capture paths,
 * and setters for features Camera 1 lacks only log an error.
 */
package app.camera6

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.hardware.Camera
import android.view.Gravity
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import cameracore.AutoFocusRunnable
import cameracore.BaseCameraView
import cameracore.CaptureTransaction
import cameracore.CaptureRunnable
import cameracore.UnlockOrientationRunnable
import cameracore.PreviewStopRunnable
import cameracore.PreviewStartRunnable
import app.camera6.CameraView as FocusCameraView
import app.camera6.PreviewFrameHandler as CameraPreviewBuffer
import app.camera6.PreviewSink as PreviewBuffer
import app.camera6.ImageCapturedListener as CaptureCallback
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.camera.SnapFlashView
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui.camera.GalleroCameraXView.PinchToZoomCallback
import io.gallero.sdk.ui.camera.UiZoomDelegate
import io.gallero.sdk.ui.camera.util.FinderViewAttributeHandler
import io.gallero.sdk.ui.camera.util.FinderViewAttributeHandlerImpl
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk.util.snap.Utils
import license.GalleroSdkHolder

/**
 * Lint's ViewConstructor check is silenced because the only constructor takes a Context and no
 * AttributeSet, so this view cannot be inflated from XML and must be built in code.
 */
@SuppressLint("ViewConstructor")
@Suppress("DEPRECATION")
internal class GalleroCameraView(context: Context) : FrameLayout(context), IGalleroCameraView,
    UiZoomDelegate, FinderViewAttributeHandler {

    /**
     * When false, startPreview, stopPreview, useFlash, continuousFocus and autoFocus return at
     * once, and a newly added state listener is told onPause instead of onResume.
     */
    private var running: Boolean = false
    /**
     * Capture progress: IDLE when no shot is in flight, PENDING_SHOOT while waiting for autofocus,
     * and SHOOTING once the capture has been posted.
     */
    internal var state: ActionBarComposables = ActionBarComposables.IDLE

    /**
     * LinkedHashSet notifies in registration order and stores a listener added twice only once.
     */
    private val cameraStateCallbacks = LinkedHashSet<PauseResumeListener>()
    /**
     * Each listener gets onTakePictureCancelled whenever a pending or running capture is dropped,
     * whether by re-entry, a failed focus or an exception in startShot.
     */
    internal val takePictureCallbacks = LinkedHashSet<TakePictureListener>()
    private val logger: Logger = LoggerProvider.getLogger()
    internal var captureCallback: CaptureCallback? = null
    private var pinchToZoomCallback: PinchToZoomCallback? = null
    private val finderViewAttributeHandler = FinderViewAttributeHandlerImpl(context, null)
    /**
     * Wait between a successful focus and the posted startShot, 20 ms by default.
     */
    override var delayAfterFocusCompleteMs: Long = 20L

    /**
     * Shared with the camera view: it holds the picture and preview sizes, scale mode, focus sound
     * flag and picture listeners, and each CaptureTransaction is built from it.
     */
    private val cameraHost = DefaultCameraHost(this.context)
    private val cameraView: FocusCameraView = FocusCameraView(this.context).apply {
        setCameraHost(cameraHost)
        // The callback acts only in PENDING_SHOOT, so a focus started by touch or by a bare
        // autoFocus() call never fires a shot.
        setAutofocusCallback {
            // The focus succeeded when the camera view kept its focus time (it resets it to 0 on a
            // failure).
            if (state == ActionBarComposables.PENDING_SHOOT) {
                if (lastFocusTimeMillis != 0L) {
                    // startShot is posted on the camera view's queue, not run inside the callback.
                    // With the 20 ms default it runs at least 20 ms after focus completes.
                    postDelayed({ startShot() }, this@GalleroCameraView.delayAfterFocusCompleteMs)
                } else {
                    // Back to IDLE before the cancel is reported, so a following takePicture is
                    // not treated as re-entry and does not report a second cancel.
                    state = ActionBarComposables.IDLE
                    takePictureCallbacks.forEach(TakePictureListener::onTakePictureCancelled)
                }
            }
        }
        // Depends on declaration order: finderViewAttributeHandler is initialised above this
        // property, so it is already set when this apply block runs during construction.
        setFinderViewId(this@GalleroCameraView.getFinderViewId())
    }

    /**
     * Looked up once, during construction, before the view has been added to any parent, so it
     * reflects only what can be found at that moment. Callers may assign it later.
     */
    override var lifecycleOwner: LifecycleOwner? = findViewTreeLifecycleOwner()
    /**
     * Starts as 0 to 0 and keeps that value until it is assigned from outside.
     */
    override var supportedZoomRange: ZoomRange = ZoomRange(0F, 0F)

    internal val snapAnimationView = SnapFlashView(context, null)

    init {
        // Index 0 keeps the camera view at the bottom of the stack, and onLayout relies on this
        // when it skips index 0.
        addView(cameraView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply { gravity = Gravity.CENTER })
        // Index 1 puts the flash overlay above the preview, and onLayout fits it to the preview's
        // bounds.
        addView(snapAnimationView, 1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Stored in the host's listener set like any external picture callback, so each delivered
        // picture returns the state machine to IDLE.
        addPictureCallback(object : PictureCallback() {
            override fun onPictureTaken(image: ImageRef, captureInfo: CaptureInfo) {
                if (state != ActionBarComposables.IDLE) {
                    state = ActionBarComposables.IDLE
                }
            }
        })
        // The state is reset only when an external captureCallback is set. Otherwise the state
        // stays SHOOTING until the picture listener above resets it.
        cameraView.setCaptureCallback {
            captureCallback?.run {
                state = ActionBarComposables.IDLE
                onImageCaptured()
            }
        }
    }


    /**
     * Adds touch listener to handle touch events.
     */
    override fun usePinchToZoom(enabled: Boolean) {
        logger.logMethod()
        cameraView.pinchZoomEnabled.set(enabled)
        // The flag is read back after being set. Disabling drops the detector, and enabling builds
        // one only if none exists, so repeated enables keep the same detector.
        if (!cameraView.pinchZoomEnabled.get()) {
            cameraView.scaleDetector = null
        } else if (cameraView.scaleDetector == null) {
            val listener = PinchZoomListener(cameraView)
            cameraView.scaleDetector = ScaleGestureDetector(cameraView.context, listener)
        }
    }

    /**
     * Sets UI zoom level for camera
     *
     * @param value
     */
    override fun setUiZoomLevel(value: Float) {
        // The UI zoom value is passed through unchanged as the absolute physical zoom, with no
        // mapping between ranges.
        setPhysicalZoom(value)
    }

    override var pinchToZoomListener: PinchToZoomCallback?
        get() = pinchToZoomCallback
        set(callback) {
            pinchToZoomCallback = callback
        }

    override fun setCaptureCallback(callback: CaptureCallback?) {
        captureCallback = callback
    }

    override fun setSquareFrameSizeEnabled(enabled: Boolean) {
        // Like the other Camera 1 gaps below, the call only logs an error and changes nothing.
        logger.e("GalleroCameraView", "Camera 1 API doesn't support square frame size")
    }


    /**
     * Set camera facing back or front.
     *
     * @param cameraModule
     */
    override fun setCameraModule(cameraModule: CameraFacing) {
        logger.logMethod()
        cameraView.setCameraModule(cameraModule)
    }

    override fun setSnappingAutoAdjustment(enabled: Boolean) {
        logger.e("GalleroCameraView", "Camera 1 API doesn't support snapping auto adjustment")
    }

    override fun setForceMaxSnappingSize(enabled: Boolean) {
        logger.e("GalleroCameraView", "Camera 1 API doesn't support forced max snapping size")
    }

    override fun setForceMaxSnappingQuality(enabled: Boolean) {
        logger.e("GalleroCameraView", "Camera 1 API doesn't support forced max snapping quality")
    }

    /**
     * Set specified callback to receive updates on camera opening.
     *
     * @param cameraOpenCallback
     */
    override fun setCameraOpenCallback(cameraOpenCallback: CameraCallbacks) {
        logger.logMethod()
        cameraView.setCameraOpenCallback(cameraOpenCallback)
    }

    /**
     * Enable or disable shutter sound on picture taking.
     */
    override fun setShutterSound(enabled: Boolean) {
        logger.logMethod()
        cameraView.setShutterSound(enabled)
    }

    /**
     * Returns the preview buffer of the camera view.
     */
    fun getPreviewBuffer(): PreviewBuffer {
        return cameraView.getPreviewBuffer()
    }

    /**
     * Returns a list of all camera sizes supported by the camera driver.
     */
    fun getSupportedPictureSizes(): List<Camera.Size> {
        logger.logMethod()
        // Parameters are nullable, for example before a camera is available, and the method then
        // returns an empty list rather than null.
        val sizes = cameraView.getCameraParameters()?.getSupportedPictureSizes()
        return sizes ?: listOf()
    }

    /**
     * Sets desired picture size to use.
     */
    fun setPictureSize(pictureSize: Camera.Size) {
        logger.logMethod()
        // The size is written to both the host and the view's defaults, so both paths that read it
        // see the same value.
        cameraHost.pictureSize = pictureSize
        cameraView.setDefaultPictureSize(pictureSize)
    }

    /**
     * Sets whether to play sound on auto focus.
     */
    fun setAutoFocusSound(enabled: Boolean) {
        logger.logMethod()
        cameraHost.focusSoundEnabled = enabled
    }

    /**
     * Set the preview mode.
     *
     * @param mode
     */
    override fun setPreviewMode(mode: PreviewMode) {
        logger.logMethod()
        cameraHost.scaleMode = mode
    }

    /**
     * Returns a list of all preview sizes that the camera driver can return.
     */
    fun getSupportedPreviewSizes(): List<Camera.Size> {
        logger.logMethod()
        val sizes = cameraView.getCameraParameters()?.getSupportedPreviewSizes()
        return sizes ?: listOf()
    }

    /**
     * Sets desired preview size to use.
     */
    fun setPreviewSize(previewSize: Camera.Size) {
        logger.logMethod()
        cameraHost.previewSize = previewSize
        cameraView.setDefaultPreviewSize(previewSize)
    }

    /**
     * Add a callback to receive updates on camera states.
     *
     * @param cameraStateCallback
     */
    override fun addCameraStateCallback(cameraStateCallback: PauseResumeListener) {
        logger.logMethod()
        // A new listener first gets the current state immediately and is then stored. A duplicate
        // still gets this immediate call, but it is kept only once.
        if (running) {
            cameraStateCallback.onResume()
        } else {
            cameraStateCallback.onPause()
        }
        cameraStateCallbacks.add(cameraStateCallback)
    }

    /**
     * Remove a callback that was added previously.
     *
     * @param cameraStateCallback
     */
    override fun removeCameraStateCallback(cameraStateCallback: PauseResumeListener) {
        logger.logMethod()
        cameraStateCallbacks.remove(cameraStateCallback)
    }

    /**
     * Add a callback to receive updates on picture taking.
     *
     * @param cameraTakePictureCallback
     */
    override fun addTakePictureCallback(cameraTakePictureCallback: TakePictureListener) {
        logger.logMethod()
        takePictureCallbacks.add(cameraTakePictureCallback)
    }

    /**
     * Removes a callback that was added previously.
     *
     * @param cameraTakePictureCallback
     */
    override fun removeTakePictureCallback(cameraTakePictureCallback: TakePictureListener) {
        logger.logMethod()
        takePictureCallbacks.remove(cameraTakePictureCallback)
    }

    /**
     * Add a callback to receive updates on result and post frame handling.
     *
     * @param frameHandler
     */
    override fun addFrameHandler(frameHandler: FrameProcessor) {
        (cameraView.getPreviewBuffer() as CameraPreviewBuffer).apply {
            // The cast throws ClassCastException if the preview buffer is some other PreviewSink.
            // frameLock is both the handler collection and its monitor, so add and remove are
            // serialised with any other code that locks it.
            cameraView.logger.logMethod()
            synchronized(frameLock) {
                frameLock.add(frameHandler)
            }
        }
    }

    /**
     * Remove a callback that was added previously.
     *
     * @param frameHandler
     */
    override fun removeFrameHandler(frameHandler: FrameProcessor) {
        (cameraView.getPreviewBuffer() as CameraPreviewBuffer).apply {
            cameraView.logger.logMethod()
            synchronized(frameLock) {
                frameLock.remove(frameHandler)
            }
        }
    }

    /**
     * Returns requested frame handler if found.
     *
     * @param clazz
     */
    override fun <T : FrameProcessor> getAttachedFrameHandler(clazz: Class<T>): T? {
        // Stays null when no handler matches.
        var result: T? = null
        (cameraView.getPreviewBuffer() as CameraPreviewBuffer).apply {
            cameraView.logger.logMethod()
            synchronized(frameLock) {
                for (element in frameLock) {
                    // The match is on the exact runtime class, so a subclass of clazz is not
                    // returned, and the first match in iteration order wins.
                    if (element.javaClass == clazz) {
                        @Suppress("UNCHECKED_CAST")
                        result = element as? T
                        break
                    }
                }
            }
        }
        return result
    }

    /**
     * Enables or disables auto-focus on touch.
     */
    override fun setAutoFocusOnTouch(enabled: Boolean) {
        cameraView.setAutoFocusOnTouch(enabled)
    }

    /**
     * Add a callback to receive taken pictures.
     *
     * @param pictureCallback
     */
    override fun addPictureCallback(pictureCallback: PictureTakenListener) {
        logger.logMethod()
        cameraView.logger.logMethod()
        (cameraView.getCameraHost() as DefaultCameraHost).apply {
            logger.logMethod()
            // Picture listeners live in the host, and locking its set serialises this add with
            // other code that locks the same set.
            synchronized(listeners) {
                listeners.add(pictureCallback)
            }
        }
    }

    /**
     * Remove a previously set callback.
     *
     * @param pictureCallback
     */
    override fun removePictureCallback(pictureCallback: PictureTakenListener) {
        logger.logMethod()
        cameraView.logger.logMethod()
        (cameraView.getCameraHost() as DefaultCameraHost).apply {
            logger.logMethod()
            synchronized(listeners) {
                listeners.remove(pictureCallback)
            }
        }
    }


    /**
     * Initiate preview streaming asynchronously.
     */
    @Synchronized
    override fun startPreview() {
        logger.logMethod()
        // Synchronized on this view, and a no-op unless running.
        if (!running) {
            return
        }
        // A pending or running shot is dropped here without onTakePictureCancelled being sent.
        state = ActionBarComposables.IDLE
        cameraView.logger.logMethod()
        // Posts only when the view reports pendingStart and camera parameters exist. Otherwise
        // nothing is queued.
        if (cameraView.pendingStart && cameraView.getCameraParameters() != null) {
            BaseCameraView.handler.post(PreviewStartRunnable(2, cameraView))
        }
    }

    /**
     * Stop preview streaming.
     */
    @Synchronized
    override fun stopPreview() {
        logger.logMethod()
        if (!running) {
            return
        }
        state = ActionBarComposables.IDLE
        cameraView.logger.logMethod()
        if (cameraView.pendingStart) {
            BaseCameraView.handler.post(PreviewStopRunnable(cameraView, 1))
        }
    }

    /**
     * Each half locks separately, so another synchronized call may run between them, but the stop
     * runnable is queued before the start runnable.
     */
    override fun restartPreview() {
        stopPreview()
        startPreview()
    }

    /**
     * Sets flash mode of the camera driver.
     *
     * @param enabled
     */
    override fun useFlash(enabled: Boolean) {
        logger.logMethod()
        if (!running) {
            return
        }
        if (Utils.isFlashSupported(cameraView.getCameraParameters())) {
            // Torch mode keeps the light on continuously instead of firing it only for the
            // capture.
            cameraView.setFlashMode(if (enabled) "torch" else "off")
        }
    }

    /**
     * Flash mode state
     */
    override fun isFlashEnabled(): Boolean {
        // Any flash mode other than "torch", including "on" or "auto", reports false.
        return cameraView.getFlashMode() == "torch"
    }

    /**
     * Capture image data and callback when the data is available.
     */
    override fun takePicture(withAutoFocus: Boolean) {
        // Defaults keepPreview to false.
        takePicture(withAutoFocus, false)
    }

    /**
     * Capture image data; [keepPreview] is handed to the camera host.
     */
    @Synchronized
    override fun takePicture(withAutoFocus: Boolean, keepPreview: Boolean) {
        logger.logMethod()
        // Written before the license check, so the value changes even when the call then returns.
        cameraHost.previewStarted = keepPreview
        // With an inactive license the call returns silently and no cancel is reported.
        if (!GalleroSdkHolder.getSdk().isLicenseActive()) return
        // Re-entry: for example, a call in SHOOTING with running true reports a cancel to every
        // listener and then starts a new capture. With running false it stops after the cancel.
        if (state != ActionBarComposables.IDLE) {
            state = ActionBarComposables.IDLE
            takePictureCallbacks.forEach { it.onTakePictureCancelled() }
            if (!running) return
        }
        if (withAutoFocus) {
            // Only the autofocus path checks running. The direct path below calls startShot
            // whether or not the view is running.
            if (!running) {
                takePictureCallbacks.forEach { it.onTakePictureCancelled() }
                return
            }
            // Set before autoFocus so the autofocus callback sees PENDING_SHOOT when focus
            // completes.
            state = ActionBarComposables.PENDING_SHOOT
            autoFocus()
        } else {
            startShot()
        }
    }

    /**
     * Reached from takePicture without autofocus, or posted by the autofocus callback after a
     * successful focus.
     */
    internal fun startShot() {
        state = ActionBarComposables.SHOOTING

        try {
            val params = cameraView.getCameraParameters()
            val capture = CaptureTransaction(cameraHost)

            // Asks the capture to produce a bitmap.
            capture.isNeedBitmap = true
            params?.getFlashMode()

            synchronized(cameraView) {
                cameraView.logger.logMethod()
                // The capture runs later on BaseCameraView's shared handler, and the lock on
                // cameraView only guards the posting.
                BaseCameraView.handler.post(CaptureRunnable(0, cameraView, capture))
            }
        } catch (e: IllegalStateException) {
            state = ActionBarComposables.IDLE
            takePictureCallbacks.forEach { it.onTakePictureCancelled() }
        }
    }

    /**
     * Unlock the orientation.
     */
    override fun unlockOrientation() {
        logger.logMethod()
        // Both lock fields are cleared before the orientation listener is disabled and the unlock
        // runnable is posted to the view.
        cameraView.orientationLocked = false
        cameraView.orientationLockValue = false
        (cameraView.context as? Activity)?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
        cameraView.orientationListener.disable()

        cameraView.post(UnlockOrientationRunnable(cameraView, 2))
    }

    /**
     * Lock the orientation to landscape.
     */
    override fun lockToLandscape(invertedLandscape: Boolean) {
        logger.logMethod()
        (cameraView.context as? Activity)?.requestedOrientation = SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        cameraView.orientationLocked = true
        // orientationLockValue holds the inverted flag, and orientationLocked marks the lock as
        // active.
        cameraView.orientationLockValue = invertedLandscape
    }

    /**
     * Lock the orientation to portrait.
     */
    override fun lockToPortrait(invertedPortrait: Boolean) {
        logger.logMethod()
        (cameraView.context as? Activity)?.requestedOrientation = SCREEN_ORIENTATION_SENSOR_PORTRAIT
        cameraView.orientationLocked = true
        cameraView.orientationLockValue = invertedPortrait
    }

    override fun continuousFocus() {
        logger.logMethod()
        if (!running) {
            return
        }
        cameraView.apply {
            logger.logMethod()
            // Any autofocus in progress is cancelled before the focus mode is switched.
            cancelAutoFocus()
            try {
                val params = getCameraParameters()
                Utils.enableContinuousFocus(params)
                setCameraParameters(params)
            } catch (t: RuntimeException) {
                // A RuntimeException while reading or applying parameters is logged and not
                // rethrown, so the focus mode may stay unchanged.
                logger.logException(t)
            }
        }
    }

    /**
     * Trigger auto-focus.
     */
    override fun autoFocus() {
        logger.logMethod()
        if (!running) {
            return
        }
        cameraView.apply {
            logger.logMethod()
            val runnable = AutoFocusRunnable(this, 2)
            // Focus runs later on the camera view's queue, and the result reaches the autofocus
            // callback set up during construction.
            post(runnable)
        }
    }

    override fun setPhysicalZoom(value: Float) {
        logger.logMethod()
        // The value is applied as an absolute zoom, not relative to the current zoom.
        cameraView.setAbsoluteZoomValue(value)
    }

    override fun setPhysicalZoomRange(zoomRange: ZoomRange) {
        logger.e("GalleroCameraView", "Camera 1 API doesn't support physical zoom range!")
    }

    override fun setAnalyzerFpsLimit(value: Float) {
        logger.e("GalleroCameraView", "Camera 1 API doesn't support analyzer fps limit")
    }

    override fun setLiveScannerResolution(scannerResolution: CameraLiveScannerResolution) {
        // Only logs the call, and the resolution is ignored.
        logger.logMethod()
    }

    override fun lockMinFocusDistance(enabled: Boolean) {
        logger.e("GalleroCameraView", "Camera 1 API doesn't support min focus distance lock!")
    }

    override fun isSnapAnimationEnabled(enabled: Boolean) {
        logger.e("GalleroCameraView", "Camera 1 API doesn't support snapping auto adjustment")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        logger.logMethod()
        super.onLayout(changed, left, top, right, bottom)
        // The camera view's first child is treated as the preview. Every child of this layout from
        // index 1 onward that is not a camera view, such as the flash overlay, is measured at most
        // the preview's size and placed on the preview's bounds.
        cameraView.getChildAt(0)?.also { preview ->
            for (i in 1 until this.childCount) {
                val child = this.getChildAt(i)
                if (child !is FocusCameraView) {
                    val width = preview.width
                    val height = preview.height
                    val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
                    val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                    child.measure(widthSpec, heightSpec)
                    // The preview's coordinates are relative to the camera view and are used as
                    // they are in this layout.
                    child.layout(preview.left, preview.top, preview.right, preview.bottom)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // On detach, a runnable is posted to the flash overlay's own queue.
        snapAnimationView.post(SnapFlashRunnable(snapAnimationView, 1))
    }

    override fun getFinderViewId(): Int {
        // Comes from the handler created during construction, which the camera view also receives.
        return finderViewAttributeHandler.getFinderViewId()
    }
}
