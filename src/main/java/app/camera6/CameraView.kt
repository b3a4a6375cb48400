/*
 * Wraps a legacy Android Camera in a view that handles tap-to-focus, pinch and programmatic zoom,
 * and preview startup. After onCameraAttached stores the camera, configureAndStartPreview builds
 * one Camera.Parameters set (picture size, JPEG, scene mode, focus/metering areas, zoom), applies
 * it synchronously and starts the preview. A touch draws a 150 px focus square, and startAutoFocus
 * turns that square into camera areas. onAutoFocus then recolours the square by result.
 * isFocusing, lastFocusTimeMillis and the single focusTimeoutTask tie these steps together, and
 * every focus start or end must pair postDelayed with removeCallbacks on that same task.
 */
package app.camera6

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import annotations.ExperimentalZoomApi
import app.math.MathRounding
import cameracore.AutoFocusRunnable
import cameracore.BaseCameraView
import cameracore.PreviewStopRunnable
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.exceptions.camera.CameraParametersException
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk.util.snap.Utils
import java.util.concurrent.atomic.AtomicBoolean

class CameraView constructor(context: Context) : BaseCameraView(context) {
    companion object {
        /**
         * Minimum gap after a successful focus before startAutoFocus will focus again; a failed
         * focus resets the timestamp to 0, so the next call always proceeds.
         */
        private const val AUTO_FOCUS_AFTER_DELAY_MILLIS = 3000L
        /**
         * How long focusTimeoutTask waits for onAutoFocus before it fires; onAutoFocus removes it
         * when the callback arrives in time.
         */
        private const val AUTO_FOCUS_TIMEOUT_MILLIS = 5000L
        const val DEFAULT_STATE = 0

        /**
         * Maps a relative view coordinate (0..1) to the camera area range -1000..1000.
         */
        fun toAreaCoordinate(value: Float): Int {
            // Example: 0.25 gives 0.25 * 2000 - 1000 = -500, and 1.2 gives 1400, which the check
            // below clamps to 1000.
            val coordinate = MathRounding.round(value * 1000 * 2 + -1000)
            if (coordinate > 1000) {
                return 1000
            }
            if (coordinate < -1000) {
                return -1000
            }
            return coordinate
        }

        /**
         * Moves the camera to the zoom index whose ratio best matches absoluteZoomValue, then runs
         * a zoomTo request whose completion runs CameraParamsRunnable. If zoom is unsupported or
         * the index is already current, nothing is requested.
         */
        fun CameraView.absoluteZoomTask() {
            val _camera = camera ?: return
            try {
                val parameters = _camera.parameters
                val zoomRatios = parameters.zoomRatios
                var zoomRatio = zoomRatios[parameters.zoom]
                var maxZoomRatio = zoomRatios[parameters.getMaxZoom()]
                // Zoom ratios are percentages, so integer division by 100 gives whole-number
                // bounds; for example, ratios 100..400 give bounds 1 and 4.
                var minValue = zoomRatios[0] / 100
                var maxValue = maxZoomRatio / 100
                val absoluteValueInterval = findZoomIndex(minValue, maxValue, parameters, zoomRatios, absoluteZoomValue.times(100f))
                if (zoomRatio == null || absoluteValueInterval != parameters.zoom) {
                    if (parameters.isZoomSupported) {
                        if (parameters.isSmoothZoomSupported) {
                            _camera.startSmoothZoom(absoluteValueInterval)
                        } else {
                            parameters.zoom = absoluteValueInterval
                        }
                        val zoomRequest = zoomTo(absoluteValueInterval)
                        zoomRequest.onComplete = CameraParamsRunnable(this, _camera, 1)
                        zoomRequest.execute()
                        return
                    }
                } else {
                    return
                }
            } catch (e: RuntimeException) {
               logger.e("Camera", "getCameraParameters(). Could not work with camera parameters.")
                return
            }
        }

        fun CameraView.opticalZoomTask() {
            val _camera = camera ?: return
            try {
                val parameters = _camera.parameters

                val currentZoomValue = parameters.zoom
                // Optical level is a fraction of maxZoom, truncated; with maxZoom 30 and level 0.5
                // the target index is 15.
                val newZoomValue = (parameters.maxZoom * opticalZoomLevel).toInt()

                if (newZoomValue != currentZoomValue) {
                    val zoomRequest = zoomTo(newZoomValue)
                    zoomRequest.onComplete = CameraParamsRunnable(this, _camera, 0)
                    zoomRequest.execute()
                }
            } catch (e: RuntimeException) {
                logger.e("Camera", "getCameraParameters(). Could not work with camera parameters.")
            }
        }
    }

    /**
     * Set in onCameraAttached; every zoom task and applyAbsoluteZoom return early while it is
     * null.
     */
    internal var camera: Camera? = null
    private var isFocusing: Boolean = false
    internal var lastFocusTimeMillis: Long = 0L
    /**
     * Gates configureAndStartPreview; when false, that call does nothing, not even posting the
     * focus timeout.
     */
    internal var pendingStart = false
    private var focusRect: Rect? = null
    /**
     * One shared instance, so removeCallbacks in onAutoFocus, startAutoFocus and cancelAutoFocus
     * can cancel whatever copy is pending.
     */
    private val focusTimeoutTask = CameraOpenRunnable(this, 0)
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    private val mainHandler: Handler = Handler()
    internal var scaleDetector: ScaleGestureDetector? = null
    private var areas: List<Camera.Area> = emptyList()
    private var autoFocusOnTouch = true
    @JvmField internal val focusPaint = Paint()
    internal val focusSizeSmall: Int
    internal val focusSizeLarge: Int
    private val previewBuffer = PreviewFrameHandler(this)
    @JvmField internal val logger = LoggerProvider.getLogger()

    init {
        focusPaint.color = this.getResources().getColor(android.R.color.white)
        focusPaint.style = Paint.Style.STROKE
        focusPaint.strokeWidth = this.getResources().getDimension(2131165819)
        focusPaint.isAntiAlias = true
        focusSizeSmall = context.resources.getDimensionPixelSize(2131165300)
        focusSizeLarge = context.resources.getDimensionPixelSize(2131165301)
    }

    /**
     * Draws the focus square over the children after they render, so it stays on top of the
     * preview.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (focusRect != null) {
            canvas.drawRect(focusRect!!, this.focusPaint)
        }
    }

    override fun onCameraAttached(camera: Camera) {
        logger.logMethod()
        super.onCameraAttached(camera)
        this.camera = camera
        this.post(CameraOpenRunnable(this, 3))
    }

    /**
     * Resets focus state first, so the focus and metering areas start at the centre default.
     * Parameter failures are logged and the preview is still started. Zoom changes go into the
     * same parameters before setCameraParametersSync, so a non-smooth zoom is applied in that one
     * call.
     */
    override fun configureAndStartPreview() {
        logger.logMethod()
        if (this.pendingStart) {
            areas = emptyList()
            focusRect = null
            isFocusing = false
            val parameters = getCameraParameters()
            if (parameters != null) {
                try {
                    val host = cameraHost as DefaultCameraHost
                    host.logger.logMethod()
                    // The host's chosen size wins; without one, the largest supported picture size
                    // is used.
                    val size = host.pictureSize
                        ?: Utils.getLargestPictureSize(parameters)
                    parameters.setPictureSize(size.width, size.height)
                    parameters.setPictureFormat(ImageFormat.JPEG)
                    parameters.setJpegQuality(100)
                    val sceneModes = parameters.supportedSceneModes
                    if (sceneModes != null && sceneModes.contains("text")) {
                        parameters.sceneMode = "text"
                    }
                    if (parameters.maxNumFocusAreas > 0) {
                        parameters.setFocusAreas(getAreas())
                    }
                    if (parameters.maxNumMeteringAreas > 0) {
                        parameters.setMeteringAreas(getAreas())
                    }

                    // -1 marks that no optical zoom level has been set; smooth zoom is started on
                    // the camera directly, while the fallback only changes parameters and takes
                    // effect at the sync apply below.
                    if (opticalZoomLevel != -1.0f) {
                        val _camera = camera
                        if (_camera != null) {
                            val currentZoomValue = parameters.zoom
                            val newZoomValue = (parameters.maxZoom * opticalZoomLevel).toInt()
                            if (newZoomValue != currentZoomValue && parameters.isZoomSupported) {
                                if (parameters.isSmoothZoomSupported) {
                                    _camera.startSmoothZoom(newZoomValue)
                                } else {
                                    parameters.zoom = newZoomValue
                                }
                            }
                        }
                    }

                    applyAbsoluteZoom(parameters)

                    setCameraParametersSync(parameters)
                    val previewSize = getPreviewSize()
                    if (previewSize != null) {
                        previewBuffer.setPreviewSize(previewSize.width, previewSize.height)
                        // Posted so the relayout for the new preview size runs on the UI queue
                        // after configuration finishes.
                        this.post { requestLayout() }
                    }
                } catch (e: CameraParametersException) {
                    logger.logException(e)
                }

                try {
                    this.previewCamera?.let {
                        it.startPreview()
                        isPreviewing = true
                    }
                } catch (e: RuntimeException) {
                    Log.v(CameraView::class.java.simpleName, "startPreviewSync(). Could not start preview.")
                }
            }

            // Posted even when parameters were null, so the timeout task runs one second after
            // every pending start.
            mainHandler.postDelayed(focusTimeoutTask, 1000L)
        }
    }

    fun getPreviewBuffer(): PreviewSink = previewBuffer

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The detector is created once and kept across reattachments; if pinch zoom is disabled at
        // attach time, it is dropped.
        if (pinchZoomEnabled.get()) {
            if (scaleDetector == null) {
                val scaleListener = PinchZoomListener(this)
                scaleDetector = ScaleGestureDetector(context, scaleListener)
            }
        } else {
            scaleDetector = null
        }
    }

    /**
     * Hops to the UI thread. The indicator, timeout cancel and base callback run only if a focus
     * this view started is still pending. The timestamp and listener update on every callback.
     */
    override fun onAutoFocus(success: Boolean, camera: Camera) {
        logger.logMethod()
        this.post {
            if (isFocusing) {
                showFocusIndicator(success)
                mainHandler.removeCallbacks(focusTimeoutTask)
                isFocusing = false
                super.onAutoFocus(success, camera)
            }
            // Only a success starts the AUTO_FOCUS_AFTER_DELAY_MILLIS throttle window; failure
            // stores 0 so a retry is allowed at once.
            lastFocusTimeMillis = if (success) System.currentTimeMillis() else 0L
            autofocusCallback.onAutoFocusCompleted()
        }
    }

    override fun onDetachedFromWindow() {
        logger.logMethod()
        super.onDetachedFromWindow()
        previewBuffer.executor.shutdown()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val detector = scaleDetector
        // With two or more pointers, any running focus is cancelled and the gesture goes to the
        // scale detector, which may be null if pinch was disabled at attach time.
        if (pinchZoomEnabled.get() && event.pointerCount > 1) {
            cancelAutoFocus()
            detector?.onTouchEvent(event)
            return true
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            logger.logMethod()
            if (isPreviewing && !isFocusing && autoFocusOnTouch && event.pointerCount == 1) {
                // setColor also resets alpha, which makes the square visible again after
                // showFocusIndicator faded it to alpha 0.
                focusPaint.color = resources.getColor(android.R.color.white)
                val x = event.x
                val y = event.y
                // A 150 px square centred on the touch point, in view pixels; getAreas later
                // converts it to camera coordinates.
                focusRect = Rect(
                    (x - 75).toInt(), (y - 75).toInt(), (x + 75).toInt(), (y + 75).toInt()
                )
                invalidate()
                this.logger.logMethod()
                this.post(CameraOpenRunnable(this, 2))
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Returns a single area with the maximum weight of 1000. It maps the focus square from view
     * pixels to the -1000..1000 camera space, for example a left edge of 270 in a 1080 px wide
     * view becomes -500.
     */
    private fun getAreas(): List<Camera.Area> {
        var rect1: Rect
        if (this.focusRect != null) {
            rect1 = Rect(
                toAreaCoordinate(this.focusRect!!.left.toFloat() / width),
                toAreaCoordinate(this.focusRect!!.top.toFloat() / height),
                toAreaCoordinate(this.focusRect!!.right.toFloat() / width),
                toAreaCoordinate(this.focusRect!!.bottom.toFloat() / height)
            )
        } else {
            // With no touch square, a small 150-unit box around the sensor centre is used.
            rect1 = Rect(-75, -75, 75, 75)
        }

        val area = Camera.Area(rect1, 1000)
        val areas = ArrayList<Camera.Area>()
        areas.add(area)
        return areas
    }

    /**
     * Focuses on the current focus areas, at most once per [AUTO_FOCUS_AFTER_DELAY_MILLIS].
     */
    fun startAutoFocus() {
        // For example, 2000 ms after a successful focus the condition fails, no focus starts, and
        // the listener is told focus completed at once.
        if (System.currentTimeMillis() - lastFocusTimeMillis >= AUTO_FOCUS_AFTER_DELAY_MILLIS) {
            logger.logMethod()
            if (isPreviewing && !isFocusing) {
                mainHandler.removeCallbacks(focusTimeoutTask)
                // The timeout is re-armed before focusing, so a callback that never arrives still
                // ends in focusTimeoutTask after 5000 ms.
                mainHandler.postDelayed(focusTimeoutTask, AUTO_FOCUS_TIMEOUT_MILLIS)
                isFocusing = true
                try {
                    val parameters = getCameraParameters()
                    Utils.enableAutoFocus(parameters)
                    // A null parameters object throws NullPointerException here, which the
                    // RuntimeException handler catches and logs.
                    if (parameters!!.maxNumFocusAreas > 0) {
                        parameters.setFocusAreas(getAreas())
                    }
                    if (parameters.maxNumMeteringAreas > 0) {
                        parameters.setMeteringAreas(getAreas())
                    }
                    setCameraParameters(parameters)
                    BaseCameraView.uiHandler.post(AutoFocusRunnable(0, this))
                    return
                } catch (e: RuntimeException) {
                    logger.logException(e)
                    return
                }
            }
        }
        // Reached when throttled, not previewing, or already focusing, so callers always get a
        // completion signal.
        autofocusCallback.onAutoFocusCompleted()
    }

    /**
     * Clears the focusing flag and the pending timeout, so a late onAutoFocus skips the indicator
     * and base callback.
     */
    fun cancelAutoFocus() {
        this.logger.logMethod()
        BaseCameraView.uiHandler.post(PreviewStopRunnable(this, 0))
        this.isFocusing = false
        this.mainHandler.removeCallbacks(this.focusTimeoutTask)
        this.post(CameraOpenRunnable(this, 6))
    }

    fun setAutoFocusOnTouch(value: Boolean) {
        autoFocusOnTouch = value
    }

    fun showFocusIndicator(focusOk: Boolean) {
        if (focusRect != null) {
            // White means the square has not yet shown a result. The first call colours it green
            // or red and schedules a follow-up after one second. A later call while coloured hides
            // it through alpha 0.
            if (focusPaint.color == Color.WHITE) {
                focusPaint.color = getContext().getColor(
                    if (focusOk) android.R.color.holo_green_light
                    else android.R.color.holo_red_light
                )
                invalidate()
                postDelayed(
                    CameraOpenRunnable(
                        this,
                        1
                    ), 1000L)
            } else {
                focusPaint.alpha = 0
                invalidate()
            }
        }
    }

    /**
     * Never null: the setter swaps a null argument for the no-op listener.
     */
    private var autofocusCallback: AutoFocusListener = NoOpAutoFocusHolder.NO_OP

    @JvmField internal var cameraOpenCallback: CameraCallbacks = CameraCallbacks.EMPTY

    /**
     * Read on touch and on attach; it is atomic, so it can be toggled from other threads.
     */
    internal val pinchZoomEnabled: AtomicBoolean = AtomicBoolean(true)

    fun setAutofocusCallback(callback: AutoFocusListener?) {
        logger.logMethod()
        autofocusCallback = callback ?: NoOpAutoFocusHolder.NO_OP
    }

    fun setCameraModule(cameraModule: CameraFacing) {
        (cameraHost as DefaultCameraHost).facing = cameraModule
    }

    internal var finderViewId = View.NO_ID

    fun setCameraOpenCallback(callback: CameraCallbacks?) {
        logger.logMethod()
        cameraOpenCallback = callback ?: CameraCallbacks.EMPTY
    }

    fun setCaptureCallback(captureCallback: ImageCapturedListener) {
        logger.logMethod()
        (cameraHost as DefaultCameraHost).shutterCallback = Camera.ShutterCallback { captureCallback.onImageCaptured() }
    }

    fun setFinderViewId(viewId: Int) {
        finderViewId = viewId
    }

    fun setNormalizedZoomValue(zoomFactor: Float) {
        this.setOpticalZoomLevel(zoomFactor)
    }

    /**
     * Sets the zoom level to the provided value directly.
     *
     * @param zoomLevel Fraction of the camera's maximum zoom.
     */
    @ExperimentalZoomApi
    fun setOpticalZoomLevel(zoomLevel: Float) {
        opticalZoomLevel = zoomLevel
        // View.getHandler is null while detached, so then only the stored level changes and the
        // next configureAndStartPreview applies it.
        handler?.post(CameraOpenRunnable(this, 4))
    }

    /**
     * Stores the zoom range and moves the current optical zoom level into it.
     *
     * @param zoomRange A [ZoomRange] object with minimum and maximum values for the optical zoom level.
     */
    fun setOpticalZoomRange(zoomRange: ZoomRange) {
        this.zoomRange = zoomRange
        // An unset level of -1 is below any positive minimum, so a range of 0.2..0.8 moves it to
        // 0.2; both checks go through setOpticalZoomLevel and post a zoom task.
        if (opticalZoomLevel < zoomRange.minZoomRatio) {
            setOpticalZoomLevel(zoomRange.minZoomRatio)
        }

        if (opticalZoomLevel > zoomRange.maxZoomRatio) {
            setOpticalZoomLevel(zoomRange.maxZoomRatio)
        }
    }

    fun setShutterSound(value: Boolean) {
        this.logger.logMethod()
        // Runs on the view's handler only while attached; otherwise the request is dropped.
        this.handler?.post { camera?.enableShutterSound(value) }
    }

    /**
     * Returns 0 or maxZoom at the bounds, else the index just before the first ratio above the
     * target. For example, with ratios 100, 150, 200, 300 and absoluteZoomValue 1.7, the target is
     * 170, the first larger ratio is at index 2, and 1 is returned.
     */
    fun findZoomIndex(minValue: Int, maxValue: Int, parameters: Camera.Parameters, listZoomRatio: List<Int>, nextZoomValue: Float): Int {
        if (this.absoluteZoomValue <= minValue) {
            return 0
        } else if (this.absoluteZoomValue >= maxValue) {
            return parameters.maxZoom
        }

        val index = listZoomRatio.indexOfFirst { it > nextZoomValue }

        return index - 1
    }

    /**
     * -1 means no absolute zoom has been requested; applyAbsoluteZoom skips while it holds.
     */
    private var absoluteZoomValue: Float = -1.0f
    private var opticalZoomLevel: Float = -1.0f
    internal var zoomRange: ZoomRange = ZoomRange()

    fun setAbsoluteZoomValue(zoomValue: Float) {
        absoluteZoomValue = zoomValue
        this.handler?.post(CameraOpenRunnable(this, 5))
    }

    /**
     * Same index choice as absoluteZoomTask, but only writes into the given parameters or starts
     * smooth zoom, leaving the apply to the caller.
     */
    fun applyAbsoluteZoom(parameters: Camera.Parameters) {
        if (absoluteZoomValue != -1F) {
            camera?.let { camera ->
                try {
                    val zoomRatios = parameters.zoomRatios
                    var zoomRatio = zoomRatios[parameters.zoom]
                    var maxZoomRatio = zoomRatios[parameters.getMaxZoom()]
                    var minValue = zoomRatios[0] / 100
                    var maxValue = maxZoomRatio / 100
                    val absoluteValueInterval = findZoomIndex(minValue, maxValue, parameters, zoomRatios, absoluteZoomValue.times(100f))
                    if (zoomRatio == null || absoluteValueInterval != parameters.zoom) {
                        if (parameters.isZoomSupported) {
                            if (parameters.isSmoothZoomSupported) {
                                camera.startSmoothZoom(absoluteValueInterval)
                            } else {
                                parameters.zoom = absoluteValueInterval
                            }
                        }
                    }
                } catch (e: RuntimeException) {
                    logger.e("Camera", "getCameraParameters(). Could not work with camera parameters.")
                    return
                }
            }
        }
    }

}
