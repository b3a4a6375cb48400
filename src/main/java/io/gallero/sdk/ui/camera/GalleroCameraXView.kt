/*
 * A camera view built on CameraX. It shows a live preview, takes still pictures and passes
 * analysis frames to registered frame handlers. When the view is attached and has a display, it
 * fetches the camera provider asynchronously. The provider's callback runs bindUseCases, which may
 * first wait on the extensions manager, then bindToLifecycle, which builds the preview, capture
 * and analysis use cases and binds them to the current lifecycle owner. Most setters only store
 * values that the next bind reads; a few rebind right away through runWhenCameraBound. Observers
 * and callbacks live in sets that the lifecycleOwner property moves between owners, and the two
 * single-thread executors are shut down on detach and recreated on attach.
 */
package io.gallero.sdk.ui.camera

import J.I0_2
import com.google.common.util.concurrent.ListenableFuture
import kotlin.jvm.internal.Ref
import J.L0_2
import J.O_2
import J.P_2
import J.U0_2
import J.Z_2
import J.c0_2
import J.f1_2
import J.m_2
import J.u0_2
import J.x_2
import P.q0_2
import P.r0_2
import P.t0_2
import P.y0_2
import R5.O7_2
import S5.u5_2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.extensions.ExtensionsManager.ExtensionsAvailability
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.camera6.AutoFocusListener as AutoFocusCallback
import app.camera6.CameraCallbacks as CameraOpenCallback
import app.camera6.CameraFacing as CameraModule
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import app.camera6.FinderCoreProvider as FinderView
import app.camera6.FrameProcessor as FrameHandler
import app.camera6.ImageCapturedListener as CaptureCallback
import app.camera6.PauseResumeListener as CameraStateCallback
import app.camera6.PictureTakenListener as PictureCallback
import app.camera6.PreviewMode as CameraPreviewMode
import app.camera6.TakePictureListener as CameraTakePictureCallback
import app.camera6.SnapFlashRunnable as SnapFlashViewTask
import io.gallero.sdk.ui.camera.CameraStateCallbackWrapper as LifecycleCameraStateObserver
import io.gallero.sdk.camera.SnapFlashView
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.exceptions.camera.CameraConfigurationException
import io.gallero.sdk.imagemanipulation.ImageManipulator
import io.gallero.sdk.imagemanipulation.GalleroSdkImageManipulator
import io.gallero.sdk.ui.BasePolygonView
import io.gallero.sdk.ui.camera.util.FinderViewAttributeHandler
import io.gallero.sdk.ui.camera.util.FinderViewAttributeHandlerImpl
import io.gallero.sdk.ui.camera.util.ScaleTypeTransform
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import k0.g_2
import license.LicenseManager
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hosts the preview, snapshot and snap-flash children that init inflates, and draws the
 * tap-to-focus circle over them. Finder attribute handling is delegated to a
 * FinderViewAttributeHandlerImpl built from the same context and attrs.
 */
@SuppressLint("RestrictedApi", "UnsafeOptInUsageError")
class GalleroCameraXView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs),
    IGalleroCameraView,
    UiZoomDelegate,
    FinderViewAttributeHandler by FinderViewAttributeHandlerImpl(context, attrs) {

    /**
     * Assigned only inside initCameraProvider's future listener. Every entry point that reaches it
     * is guarded by ::cameraProvider.isInitialized, directly or through the provider callback,
     * including unbindUseCases, which has no check of its own.
     */
    private lateinit var cameraProvider: g_2

    /**
     * Non-null from a bind until the next unbindUseCases or detach. startPreview and
     * runWhenCameraBound test it together with cameraProvider.c to decide whether to rebind or to
     * run their action.
     */
    private var previewUseCase: L0_2? = null

    /**
     * Read by tryTakePicture, and the display listener updates it for rotation. Both
     * unbindUseCases and onDetachedFromWindow clear it, so a picture request between unbind and
     * the next bind does nothing.
     */
    internal var imageCaptureUseCase: u0_2? = null

    /**
     * Unlike the preview and capture fields, unbindUseCases leaves this one set. It is replaced by
     * the next bind, or cleared on detach after J is called on it.
     */
    private var imageAnalysisUseCase: c0_2? = null

    /**
     * Holds the result of the last successful cameraProvider.b call. Focus, zoom, torch and
     * zoom-state reads go through it and are skipped while it is null. Nothing here sets it back
     * to null, so it keeps the last bound instance after an unbind.
     */
    private var camera: m_2? = null

    internal var captureCallback: CaptureCallback? = null

    /**
     * When set, applyResolutionSelector prefers this exact size for capture over both
     * forceMaxSnappingSize and the default limit-based selection.
     */
    private var pictureSize: Size? = null

    /**
     * Exact preview size wanted at the next bind; when null, the preview falls back to
     * previewResolutionLimit and the view's aspect ratio.
     */
    private var previewFrameSize: Size? = null

    private var analyzerFrameSize: Size? = null

    /**
     * Adds 1:1 to the ratios focusRectSize may pick. When that ratio wins, applyDefaultResolution
     * builds a selector that prefers square sizes.
     */
    private var squareFrameSizeEnabled = false

    /**
     * When set, calculateFinderRectF and updatePreviewLayout use this math and ignore the one
     * found on the finder overlay view.
     */
    private var finderCoreMath: FinderCoreMath? = null

    /**
     * Bounds of the last tap-to-focus circle in view coordinates. Nothing here resets it to null,
     * so after a result it is hidden by setting the paint alpha to 0.
     */
    private var focusRect: Rect? = null
    /**
     * Rebuilt from the preview use case after each bind; focusAndMeter does nothing until it
     * exists.
     */
    private var focusPointHelper: U0_2? = null

    /**
     * When true, bindUseCases consults the extensions manager before binding, which makes the bind
     * asynchronous.
     */
    private var snappingAutoAdjustment = false

    private var snapAnimationEnabled = false

    /**
     * Receives the unclamped ratio computed from the pinch, which can differ from what
     * setPhysicalZoom actually applies after clamping.
     */
    override var pinchToZoomListener: PinchToZoomCallback? = null

    private var sensorOrientation: Int? = null

    /**
     * When set, replaces the display-derived rotation for the preview and analysis use cases, but
     * never for image capture.
     */
    private var previewRotation: Int? = null

    /**
     * Set by lockToLandscape or lockToPortrait. After a bind, finderOverlayListener is enabled
     * only when orientation is locked and lockPicture is false.
     */
    private var orientationLocked = false
    private var lockPicture = false
    private var isPreviewResumed = false

    /**
     * Set by takePicture from its isCapturedAutomatically argument before the license check.
     */
    internal var lockPictureCapture = false

    private var pinchZoomDetector: ScaleGestureDetector? = null

    /**
     * Uses the holder's factory when it is a CameraXConfig, otherwise a default CameraXConfig.
     * Only its cameraModule value, the initial facing, is read here.
     */
    private val cameraModule: CameraXConfig = CameraFactoryHolder.factory as? CameraXConfig ?: CameraXConfig()

    private var forceMaxSnappingSize = false
    private var forceMaxSnappingQuality = false

    /**
     * Filled by initCameraCharacteristics, largest area first; setters may overwrite them, and
     * they are exposed through getters.
     */
    private var supportedPreviewSizes: Array<Size> = emptyArray()
    private var supportedPictureSizes: Array<Size> = emptyArray()

    /**
     * Starts as 1..1 and is rebuilt from the camera's zoom state at the start of each STREAMING
     * period.
     */
    override var supportedZoomRange = ZoomRange(1f, 1f)

    // Resolution limits
    private var previewResolutionLimit: UseCaseResolutionSize = UseCaseResolutionSize.FullHD
    /**
     * Starts equal to the preview limit (FullHD), but it is a separate field, so later changes to
     * one leave the other unchanged.
     */
    private var analyzerResolutionLimit: UseCaseResolutionSize = previewResolutionLimit
    private var analyzerFpsLimit: Float? = null

    internal val logger: Logger = LoggerProvider.getLogger()

    private var autoFocusOnTouch = true

    /**
     * Atomic because the preview's touch listener and the pinch setter both read it.
     */
    private val usePinchToZoomEnabled = AtomicBoolean(true)

    /**
     * User bounds for setPhysicalZoom, intersected with the camera's own zoom-state bounds each
     * time zoom is applied.
     */
    private var physicalZoomRange = ZoomRange(0.5f, 100f)

    /**
     * -1 means no zoom has been requested. Any other value is re-applied in a posted task after
     * every successful bind.
     */
    private var physicalZoom = -1f

    internal var cameraFacing: CameraModule = cameraModule.cameraModule

    /**
     * 1 for BACK and 0 for FRONT, the values of CameraCharacteristics.LENS_FACING_BACK and
     * LENS_FACING_FRONT. It builds the camera selector and also finds the matching camera id in
     * CameraManager.
     */
    private var lensFacingValue: Int = when (cameraFacing) {
        CameraModule.BACK -> 1
        CameraModule.FRONT -> 0
    }

    /**
     * Read only in bindToLifecycle, so a change takes effect at the next bind.
     */
    private val minFocusDistanceLocked = AtomicBoolean(false)

    /**
     * Both flags are read only when binding. A disabled use case is still built and stored, but
     * left out of the bound set.
     */
    private var imageCaptureEnabled = true

    private var analyzerEnabled = true

    /**
     * Passed as the analyzer to the analysis use case, so it receives frames on analysisExecutor.
     */
    private val frameHandlerRegistry = FrameHandlerRegistry(this)

    /**
     * Insertion-ordered, so when the lifecycle owner changes, observers are re-added in the order
     * they were registered.
     */
    private val cameraStateObservers = LinkedHashSet<LifecycleCameraStateObserver>()
    internal val pictureCallbacks = LinkedHashSet<PictureCallback>()
    private val takePictureCallbacks = LinkedHashSet<CameraTakePictureCallback>()
    /**
     * Defaults to EMPTY so onPreviewStreamStateChanged can call onCameraOpened without a null
     * check.
     */
    private var cameraOpenCallback: CameraOpenCallback = CameraOpenCallback.EMPTY
    internal var previewMode = CameraPreviewMode.FILL_IN

    /**
     * -1 makes applyDefaultResolution derive the ratio value, 0 or 1, from the view's shape; any
     * other value is passed on unchanged.
     */
    private var previewAspectRatio: Int = -1

    private var cachedSizes: List<Size> = emptyList()

    override var delayAfterFocusCompleteMs = 20L

    private val lazyDisplayManager: Lazy<DisplayManager> =
        lazy { context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager }

    private var mirrorAnalyzerFrame = false

    /**
     * One thread with an unbounded queue, so tasks are rejected only after shutdown. DiscardPolicy
     * then drops them silently instead of throwing. Capture and focus listeners run here.
     */
    internal var cameraExecutor: ThreadPoolExecutor =
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), ThreadPoolExecutor.DiscardPolicy())
    private var analysisExecutor: ThreadPoolExecutor =
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), ThreadPoolExecutor.DiscardPolicy())

    /**
     * A single instance so it can be removed from one owner and observed on another without losing
     * track of it.
     */
    private val previewStreamObserver = Observer<w0.j_2> { state -> onPreviewStreamStateChanged(state) }

    /**
     * Registered in onAttachedToWindow and unregistered on detach. It reacts only to changes of
     * the display this view is on and updates the target rotation of all three use cases.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayChanged(displayId: Int) {
            val display = this@GalleroCameraXView.display
            if (display != null && displayId == display.displayId) {
                val rotation = display.rotation
                logger.d(TAG, "Rotation changed: $rotation")
                imageCaptureUseCase?.O(rotation)
                previewUseCase?.let {
                    // The follow-up call on preview and analysis runs only when E returns true for
                    // the new rotation.
                    if (it.E(rotation)) {
                        it.K()
                    }
                }
                imageAnalysisUseCase?.let {
                    if (it.E(rotation)) {
                        it.O()
                    }
                }
            }
        }

        override fun onDisplayAdded(displayId: Int) {}

        override fun onDisplayRemoved(displayId: Int) {}
    }

    internal val imageProcessor: ImageManipulator = GalleroSdkImageManipulator.create()

    /**
     * Searches by finderViewId among the parent's descendants first, then the grandparent's. It
     * returns null when there is no parent or the found view is not a FinderView.
     */
    private val finderView: FinderView?
        get() {
            val parent = this.parent as? ViewGroup ?: return null
            val view = parent.findViewById<View>(finderViewId) ?: (parent.parent as? ViewGroup)?.findViewById<View>(finderViewId)
            return view as? FinderView
        }

    /**
     * Must come before the property initializers below that call findViewById, because Kotlin runs
     * init blocks and initializers in declaration order.
     */
    init {
        inflate(context, R.layout.gallero_camerax_view_layout, this)
    }

    private val displayManager: DisplayManager by lazyDisplayManager

    private val focusPaint: Paint = Paint().apply {
        color = context.getColor(android.R.color.white)
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.focus_stroke)
        isAntiAlias = true
    }
    private val overlayMarginHorizontal =
        context.resources.getDimensionPixelSize(R.dimen.gallero_camera_overlay_margin_horizontal)
    private val overlayMarginVertical =
        context.resources.getDimensionPixelSize(R.dimen.gallero_camera_overlay_margin_vertical)

    /**
     * Null in edit mode, which is why every use of it is null-safe.
     */
    private val finderOverlayListener = if (!isInEditMode) {
        CamStateCallback(this, context)
    } else null

    /**
     * The !! makes construction fail at once if the inflated layout lacks one of these ids.
     */
    private val snapshotImageView: ImageView = findViewById(R.id.snapshotImageView)!!
    private val previewView: PreviewView = findViewById(R.id.previewView)!!
    private val cameraManager: CameraManager? = if (!isInEditMode) {
        context.applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    } else null
    internal val snapFlashView: SnapFlashView = findViewById(R.id.snap_flash_view)!!

    /**
     * Placed after cameraManager, which initCameraCharacteristics reads. In edit mode,
     * characteristics are skipped because there is no CameraManager.
     */
    init {
        previewView.implementationMode = w0.h_2.COMPATIBLE
        if (!isInEditMode) {
            initCameraCharacteristics()
        }
        snapFlashView.visibility = GONE
    }

    /** Maps the finder rectangle into relative coordinates of a frame of the given size. */
    internal fun calculateFinderRectF(frameWidth: Int, frameHeight: Int, previewMode: CameraPreviewMode): RectF? {
        // Returns null when detached, or when there is neither finderCoreMath on this view nor a
        // visible FinderOverlayView with its own math.
        if (parent == null) {
            return null
        }
        val rect = Rect()
        val coreMath = finderCoreMath
        val viewWidth: Int
        val viewHeight: Int
        val finderRect: Rect
        // With this view's own math, the finder is this view inset by the paddings. Otherwise the
        // overlay's drawing rect is moved into its parent's coordinates and inset, and the
        // parent's measured size serves as the view size.
        if (coreMath != null) {
            viewWidth = measuredWidth
            viewHeight = measuredHeight
            finderRect = Rect(
                coreMath.overlayLeftPadding,
                coreMath.overlayTopPadding,
                viewWidth - coreMath.overlayRightPadding,
                viewHeight - coreMath.overlayBottomPadding
            )
        } else {
            val overlayView = finderView as? FinderOverlayView
            val overlayCoreMath = overlayView?.finderCoreMath
            if (overlayView == null || overlayCoreMath == null || overlayView.visibility != VISIBLE) {
                return null
            }
            val group = overlayView.parent as ViewGroup
            viewWidth = group.measuredWidth
            viewHeight = group.measuredHeight
            overlayView.getDrawingRect(rect)
            group.offsetDescendantRectToMyCoords(overlayView, rect)
            finderRect = Rect(
                rect.left + overlayCoreMath.overlayLeftPadding,
                rect.top + overlayCoreMath.overlayTopPadding,
                rect.right - overlayCoreMath.overlayRightPadding,
                rect.bottom - overlayCoreMath.overlayBottomPadding
            )
        }
        val frameHeightD = frameHeight.toDouble()
        val heightScale = viewHeight / frameHeightD
        val frameWidthD = frameWidth.toDouble()
        val widthScale = viewWidth / frameWidthD
        val scaledHeight: Int
        val scaledWidth: Int
        // FILL_IN scales the frame by the larger of the two scales so it covers the view; FIT_IN
        // uses the smaller so it fits. Example: view 1080×1920 and frame 1080×1440 give
        // heightScale 1.333 and widthScale 1. FILL_IN then gives scaledWidth 1440 and scaledHeight
        // 1920.
        if (if (previewMode == CameraPreviewMode.FILL_IN) !(heightScale > widthScale) else heightScale > widthScale) {
            scaledHeight = (frameHeightD * widthScale).toInt()
            scaledWidth = viewWidth
        } else {
            scaledWidth = (frameWidthD * heightScale).toInt()
            scaledHeight = viewHeight
        }
        // Half the overflow on each side: in the example, offsetX = (1440−1080)/2 = 180, so a
        // finder left edge of 100 maps to (100+180)/1440 ≈ 0.194. In FIT_IN the offsets are
        // negative and clampToUnit keeps the results inside 0..1.
        val offsetX = (scaledWidth - viewWidth) / 2
        val offsetY = (scaledHeight - viewHeight) / 2
        val top = clampToUnit((finderRect.top + offsetY) / scaledHeight.toFloat())
        val left = clampToUnit((finderRect.left + offsetX) / scaledWidth.toFloat())
        val bottom = clampToUnit((offsetY + finderRect.bottom) / scaledHeight.toFloat())
        val right = clampToUnit((offsetX + finderRect.right) / scaledWidth.toFloat())
        return RectF(left, top, right, bottom)
    }

    /** Returns the part of a frame of the given size that is visible in the preview, in relative coordinates. */
    internal fun calculateVisibleRectF(frameWidth: Int, frameHeight: Int, previewMode: CameraPreviewMode): RectF {
        // In FIT_IN the whole frame is shown, so the full unit rectangle is returned without using
        // the view size.
        if (previewMode == CameraPreviewMode.FIT_IN) {
            return RectF(0.0f, 0.0f, 1.0f, 1.0f)
        }
        val viewWidth = measuredWidth
        val viewHeight = measuredHeight
        val frameHeightD = frameHeight.toDouble()
        val heightScale = viewHeight / frameHeightD
        val frameWidthD = frameWidth.toDouble()
        val widthScale = viewWidth / frameWidthD
        val scaledWidth: Int
        val scaledHeight: Int
        // Always the covering scale, whatever the mode. With the same example, offsetX is 180 of
        // 1440, so the result is left 0.125, right 0.875, top 0 and bottom 1.
        if (heightScale > widthScale) {
            scaledWidth = (frameWidthD * heightScale).toInt()
            scaledHeight = viewHeight
        } else {
            scaledHeight = (frameHeightD * widthScale).toInt()
            scaledWidth = viewWidth
        }
        val offsetX = (scaledWidth - viewWidth) / 2
        val offsetY = (scaledHeight - viewHeight) / 2
        val top = clampToUnit(offsetY / scaledHeight.toFloat())
        val left = clampToUnit(offsetX / scaledWidth.toFloat())
        val bottom = clampToUnit((scaledHeight - offsetY) / scaledHeight.toFloat())
        val right = clampToUnit((scaledWidth - offsetX) / scaledWidth.toFloat())
        return RectF(left, top, right, bottom)
    }

    internal fun notifyTakePictureCancelled() {
        for (callback in takePictureCallbacks) {
            callback.onTakePictureCancelled()
        }
    }

    /**
     * Does nothing when no capture use case is stored or after detach has shut the executor down.
     */
    internal fun tryTakePicture() {
        val imageCapture = imageCaptureUseCase
        if (imageCapture != null && !cameraExecutor.isShutdown) {
            imageCapture.P(cameraExecutor, TryTakePictureCallback(this))
        }
    }

    private fun setPreviewResumed(value: Boolean) {
        logger.d(TAG, "'isPreviewResumed' flag changed: $value")
        this.isPreviewResumed = value
    }

    override fun addCameraStateCallback(cameraStateCallback: CameraStateCallback) {
        logger.logMethod()
        // Kept in cameraStateObservers so it can move to a later owner. With no owner yet,
        // it is registered once one is found.
        val observer = LifecycleCameraStateObserver(cameraStateCallback)
        lifecycleOwner?.lifecycle?.addObserver(observer)
        cameraStateObservers.add(observer)
    }

    /**
     * Synchronized on this view, the same monitor as removeFrameHandler; getAttachedFrameHandler
     * locks the registry's handlers list instead.
     */
    @Synchronized
    override fun addFrameHandler(frameHandler: FrameHandler) {
        frameHandlerRegistry.addHandler(frameHandler)
    }

    override fun addPictureCallback(pictureCallback: PictureCallback) {
        logger.logMethod()
        pictureCallbacks.add(pictureCallback)
    }

    override fun addTakePictureCallback(cameraTakePictureCallback: CameraTakePictureCallback) {
        logger.logMethod()
        takePictureCallbacks.add(cameraTakePictureCallback)
    }

    /**
     * Focuses at the preview centre with no completion callback.
     */
    override fun autoFocus() {
        focusAndMeter(null)
    }

    /**
     * Does nothing unless a snapshot is shown. After the 250 ms fade, resetSnapshot hides it,
     * restores alpha 1 for the next freeze and recycles its bitmap.
     */
    fun fadeOutSnapshot() {
        if (snapshotImageView.visibility == VISIBLE) {
            snapshotImageView.animate()
                .setDuration(250L)
                .alpha(0f)
                .withEndAction { resetSnapshot(snapshotImageView) }
                .start()
        }
    }

    override fun continuousFocus() {
        camera?.let { it.a()?.e() }
    }

    /**
     * Drawn after the children so the circle sits on top of the preview. The radius is right minus
     * centerX, about 75 px for rects made by focusOnTouch.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        focusRect?.let {
            canvas.drawCircle(
                it.centerX().toFloat(),
                it.centerY().toFloat(),
                it.right.toFloat() - it.centerX(),
                focusPaint
            )
        }
    }

    /**
     * The bitmap copy is posted to the UI thread. Only the preview use case goes to
     * cameraProvider.d, and previewUseCase stays set; unfreezePreview relies on startPreview's
     * check of it.
     */
    fun freezePreview() {
        post {
            snapshotImageView.setImageBitmap(previewView.bitmap)
            snapshotImageView.visibility = VISIBLE
        }
        if (::cameraProvider.isInitialized) {
            cameraProvider.d(previewUseCase)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : FrameHandler> getAttachedFrameHandler(clazz: Class<T>): T? {
        logger.logMethod()
        // Matches the exact runtime class, so an instance of a subclass is not returned when its
        // superclass is asked for.
        return synchronized(frameHandlerRegistry.handlers) {
            frameHandlerRegistry.handlers.firstOrNull { it.javaClass == clazz } as? T
        }
    }

    fun getCameraSensorOrientation(): Int? {
        return sensorOrientation
    }

    fun getFinderCoreMath(): FinderCoreMath? {
        return finderCoreMath
    }

    private var lifecycleOwnerAssigned = false

    override var lifecycleOwner: LifecycleOwner? = null
        get() {
            if (lifecycleOwnerAssigned) {
                return field
            }
            // Unless assigned by the caller, re-resolved from the view tree on every read. When the owner changes, state
            // observers move from the old owner to the new one.
            val oldLifecycleOwner = field
            val newLifecycleOwner = findViewTreeLifecycleOwner()

            if (oldLifecycleOwner != newLifecycleOwner) {

                oldLifecycleOwner?.let { owner ->
                    cameraStateObservers.forEach { owner.lifecycle.removeObserver(it) }

                    // The preview stream observer moves only while attached, matching
                    // onAttachedToWindow, which registers it, and onDetachedFromWindow, which
                    // removes it.
                    if (isAttachedToWindow) {
                        previewView.getPreviewStreamState().removeObservers(owner)
                    }
                }

                newLifecycleOwner?.let { owner ->
                    cameraStateObservers.forEach { owner.lifecycle.addObserver(it) }

                    if (isAttachedToWindow) {
                        previewView.getPreviewStreamState().observe(owner, previewStreamObserver)
                    }
                }

                field = newLifecycleOwner
            }

            return field
        }
        set(value) {
            // Assigning null clears lifecycleOwnerAssigned, so the next read falls back to the
            // view-tree owner and registers the observers there.
            field?.let { owner ->
                cameraStateObservers.forEach { owner.lifecycle.removeObserver(it) }
                if (isAttachedToWindow) {
                    previewView.getPreviewStreamState().removeObservers(owner)
                }
            }

            field = value
            lifecycleOwnerAssigned = value != null

            value?.let { newOwner ->
                cameraStateObservers.forEach { newOwner.lifecycle.addObserver(it) }
                if (isAttachedToWindow) {
                    previewView.getPreviewStreamState().observe(newOwner, previewStreamObserver)
                }
            }
        }

    fun getMirrorAnalyzerFrame(): Boolean {
        return mirrorAnalyzerFrame
    }

    fun getSupportedPictureSizes(): Array<Size> {
        return supportedPictureSizes
    }

    fun getSupportedPreviewSizes(): Array<Size> {
        return supportedPreviewSizes
    }

    override fun isFlashEnabled(): Boolean {
        // Torch state 1 means the torch is on
        return camera?.b()?.h()?.value == 1
    }

    override fun isSnapAnimationEnabled(enabled: Boolean) {
        snapAnimationEnabled = enabled
    }

    override fun lockMinFocusDistance(lock: Boolean) {
        minFocusDistanceLocked.set(lock)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun lockToLandscape(lockPicture: Boolean) {
        // Only an Activity context can change orientation; with any other context, the orientation
        // is still marked as locked.
        if (context is Activity) {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        orientationLocked = true
        this.lockPicture = lockPicture
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun lockToPortrait(lockPicture: Boolean) {
        if (context is Activity) {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        orientationLocked = true
        this.lockPicture = lockPicture
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recreated because onDetachedFromWindow shut them down and a ThreadPoolExecutor cannot be
        // restarted.
        if (cameraExecutor.isShutdown) {
            cameraExecutor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), ThreadPoolExecutor.DiscardPolicy())
        }
        if (analysisExecutor.isShutdown) {
            analysisExecutor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), ThreadPoolExecutor.DiscardPolicy())
        }

        // Reading lifecycleOwner here may also move the state observers to the view-tree owner
        // that is now reachable.
        lifecycleOwner?.let { owner ->
            previewView.getPreviewStreamState().observe(owner, previewStreamObserver)
        }
        finderOverlayListener?.let {
            it.lastOrientation = -1
        }
        displayManager.registerDisplayListener(displayListener, null)

        // Posted so it runs once the view is attached to a display. Without a display nothing is
        // bound. initCameraProvider starts the asynchronous fetch that ends in bindUseCases.
        post {
            if (previewView.display != null) {
                previewView.display.displayId
                previewView.scaleType = when (previewMode) {
                    CameraPreviewMode.FIT_IN -> w0.i_2.FIT_CENTER
                    CameraPreviewMode.FILL_IN -> w0.i_2.FILL_CENTER
                }
                initCameraProvider()
                setUpPinchToZoom()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // updatePreviewLayout reads the display rotation, so it runs 500 ms after the change
        // instead of inside this callback.
        postDelayed({ updatePreviewLayout() }, 500)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        snapFlashView.post(SnapFlashViewTask(snapFlashView, 1))
        // Tasks already queued still run after shutdown; later submissions are silently discarded.
        cameraExecutor.shutdown()
        analysisExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
        finderOverlayListener?.disable()

        lifecycleOwner?.let { owner ->
            previewView.getPreviewStreamState().removeObservers(owner)
        }
        // Passes null to L, the same method bindToLifecycle gives previewView.surfaceProvider to.
        // Use cases are not unbound from cameraProvider here; only the references are dropped.
        previewUseCase?.L(null)
        previewUseCase = null
        imageCaptureUseCase = null
        imageAnalysisUseCase?.J()
        imageAnalysisUseCase = null

        logger.d(TAG, "GalleroCameraXView detached from window")
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The polygon overlay's scale depends on this view's size. The call returns early until a
        // preview with a size exists.
        updatePreviewLayout()
    }

    override fun removeCameraStateCallback(cameraStateCallback: CameraStateCallback) {
        logger.logMethod()
        // Copied into a list first so removing from the set does not happen while the set is being
        // iterated. Matching is by identity of the wrapped callback, so every wrapper made by
        // repeated adds is removed.
        val observers = cameraStateObservers.filter { it.stateCallback === cameraStateCallback }
        for (observer in observers) {
            lifecycleOwner?.lifecycle?.removeObserver(observer)
            cameraStateObservers.remove(observer)
        }
    }

    @Synchronized
    override fun removeFrameHandler(frameHandler: FrameHandler) {
        frameHandlerRegistry.removeHandler(frameHandler)
    }

    override fun removePictureCallback(pictureCallback: PictureCallback) {
        logger.logMethod()
        pictureCallbacks.remove(pictureCallback)
    }

    override fun removeTakePictureCallback(cameraTakePictureCallback: CameraTakePictureCallback) {
        logger.logMethod()
        takePictureCallbacks.remove(cameraTakePictureCallback)
    }

    override fun restartPreview() {
        // stopPreview clears previewUseCase through unbindUseCases, so startPreview always rebinds
        // here once the provider is ready.
        stopPreview()
        startPreview()
    }

    fun setAnalyzerEnabled(enabled: Boolean) {
        this.analyzerEnabled = enabled
    }

    override fun setAnalyzerFpsLimit(fps: Float) {
        this.analyzerFpsLimit = fps
    }

    /**
     * Like the other plain setters here, this takes effect only at the next bind.
     */
    fun setAnalyzerFrameResolutionLimit(limit: UseCaseResolutionSize) {
        this.analyzerResolutionLimit = limit
    }

    fun setAnalyzerFrameSize(frameSize: Size) {
        this.analyzerFrameSize = frameSize
    }

    override fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean) {
        this.autoFocusOnTouch = autoFocusOnTouch
    }

    /**
     * Sets the preview and analysis sizes together; setPreviewFrameSize and setAnalyzerFrameSize
     * set them separately.
     */
    fun setCameraFrameSize(frameSize: Size) {
        previewFrameSize = frameSize
        analyzerFrameSize = frameSize
    }

    override fun setCameraModule(cameraModule: CameraModule) {
        cameraFacing = cameraModule
        lensFacingValue = when (cameraModule) {
            CameraModule.BACK -> 1
            CameraModule.FRONT -> 0
        }
        // Characteristics are re-read for the new lens so sensorOrientation and the supported
        // sizes match it. If nothing is bound yet, the new facing is simply used at the first
        // bind.
        initCameraCharacteristics()
        runWhenCameraBound {
            unbindUseCases()
            bindUseCases()
        }
    }

    override fun setCameraOpenCallback(cameraOpenCallback: CameraOpenCallback) {
        this.cameraOpenCallback = cameraOpenCallback
    }

    fun setCameraSensorOrientation(sensorOrientation: Int?) {
        this.sensorOrientation = sensorOrientation
    }

    override fun setCaptureCallback(captureCallback: CaptureCallback?) {
        this.captureCallback = captureCallback
    }

    fun setFinderCoreMath(center: FinderCoreMath?) {
        this.finderCoreMath = center
    }

    override fun setForceMaxSnappingQuality(enabled: Boolean) {
        forceMaxSnappingQuality = enabled
    }

    override fun setForceMaxSnappingSize(enabled: Boolean) {
        forceMaxSnappingSize = enabled
    }

    fun setImageCaptureEnabled(enabled: Boolean) {
        this.imageCaptureEnabled = enabled
    }

    override fun setLiveScannerResolution(scannerResolution: CameraLiveScannerResolution) {
        // AUTO and FULL_HD both map to FullHD; only UHD raises the limit to Max4K.
        setAnalyzerFrameResolutionLimit(UseCaseResolutionSize.fromAnalyzerResolution(scannerResolution))
        runWhenCameraBound {
            unbindUseCases()
            bindUseCases()
        }
    }

    fun setMirrorAnalyzerFrame(mirror: Boolean) {
        this.mirrorAnalyzerFrame = mirror
    }

    override fun setPhysicalZoom(zoom: Float) {
        // Stores the requested, unclamped value so that it can be re-applied after each bind.
        physicalZoom = zoom

        camera?.let {
            val canvasMaxZoom = it.b().b0().value?.a() ?: 1.0f
            // Upper bound is min(canvasMaxZoom, max(range max, b())), and the lower bound is
            // max(b(), min(range min, upper)). Example: canvasMaxZoom 10, b() 0.6 and range
            // 0.5..100 give bounds 0.6..10, so 12 becomes 10 and 0.3 becomes 0.6. Without zoom
            // state, a() and b() both default to 1.
            val currentMaxZoom = Math.min(canvasMaxZoom, Math.max(physicalZoomRange.maxZoomRatio, it.b().b0().value?.b() ?: 1.0f))

            val clippedZoom = zoom.coerceIn(Math.max(it.b().b0().value?.b() ?: 1.0f, Math.min(physicalZoomRange.minZoomRatio, currentMaxZoom)), currentMaxZoom)

            it.a().f(clippedZoom)
        }
    }

    override fun setPhysicalZoomRange(zoomRange: ZoomRange) {
        // Both ends must lie in 0.2..100 and min must not exceed max. For example, 0.1..2 or 5..3
        // throws, and the stored range stays unchanged.
        if (zoomRange.minZoomRatio !in 0.2f..100.0f ||
            zoomRange.maxZoomRatio !in 0.2f..100.0f ||
            zoomRange.minZoomRatio > zoomRange.maxZoomRatio) {
            throw CameraConfigurationException("Invalid zoom range value!")
        }

        physicalZoomRange = zoomRange

        camera?.let {
            // Re-applies the camera's current value c(), clamped to the new range. For example, 3
            // under range 1..2 gives 2, while physicalZoom keeps the unclamped 3.
            val lastZoom = it.b().b0().value?.c() ?: 0.0F
            val currentMaxZoom = Math.min(it.b().b0().value?.a() ?: 1.0F, Math.max(zoomRange.maxZoomRatio, it.b().b0().value?.b() ?: 1.0F))
            val currentMinZoom = Math.max(it.b().b0().value?.b() ?: 1.0F, Math.min(zoomRange.minZoomRatio, currentMaxZoom))

            physicalZoom = lastZoom
            it.a().f(lastZoom.coerceIn(currentMinZoom, currentMaxZoom))
        }
    }

    fun setPictureSize(pictureSize: Size) {
        this.pictureSize = pictureSize
    }

    fun setPreviewAspectRatio(value: Int) {
        previewAspectRatio = value
        // Rebinds at once only when already bound; otherwise the new ratio is read at the first
        // bind.
        runWhenCameraBound {
            unbindUseCases()
            bindUseCases()
        }
    }

    fun setPreviewFrameResolutionLimit(limit: UseCaseResolutionSize) {
        this.previewResolutionLimit = limit
    }

    fun setPreviewFrameSize(frameSize: Size) {
        previewFrameSize = frameSize
    }

    override fun setPreviewMode(previewMode: CameraPreviewMode) {
        // The scale type changes immediately. The finder math and polygon layout pick up the mode
        // at the next updatePreviewLayout.
        this.previewMode = previewMode
        previewView.scaleType = when (previewMode) {
            CameraPreviewMode.FIT_IN -> w0.i_2.FIT_CENTER
            CameraPreviewMode.FILL_IN -> w0.i_2.FILL_CENTER
        }
    }

    fun setPreviewRotation(rotation: Int) {
        this.previewRotation = rotation
    }

    override fun setSnappingAutoAdjustment(enabled: Boolean) {
        snappingAutoAdjustment = enabled
    }

    override fun setSquareFrameSizeEnabled(enabled: Boolean) {
        squareFrameSizeEnabled = enabled
    }

    fun setSupportedPictureSizes(supportedPictureSizes: Array<Size>) {
        this.supportedPictureSizes = supportedPictureSizes
    }

    fun setSupportedPreviewSizes(supportedPreviewSizes: Array<Size>) {
        this.supportedPreviewSizes = supportedPreviewSizes
    }

    override fun setUiZoomLevel(zoomLevel: Float) {
        // The UI zoom level is applied as a physical zoom ratio with the same clamping.
        setPhysicalZoom(zoomLevel)
    }

    override fun startPreview() {
        // Before the provider is ready this is a no-op, and initCameraProvider binds later.
        // Afterwards it binds only when there is no preview use case or cameraProvider.c rejects
        // it.
        if (::cameraProvider.isInitialized) {
            val preview = previewUseCase
            if (preview == null || !cameraProvider.c(preview)) {
                bindUseCases()
            }
        }
    }

    override fun stopPreview() {
        // The snapshot keeps the last preview frame on screen; unbindUseCases then clears both the
        // preview and capture references.
        post {
            snapshotImageView.setImageBitmap(previewView.bitmap)
            snapshotImageView.visibility = VISIBLE
        }
        if (::cameraProvider.isInitialized) {
            unbindUseCases()
        }
    }

    override fun takePicture(acquireFocus: Boolean) {
        takePicture(acquireFocus, false)
    }

    fun unfreezePreview() {
        startPreview()
    }

    override fun unlockOrientation() {
        orientationLocked = false
        lockPicture = false
        if (context is Activity) {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        finderOverlayListener?.disable()
    }

    override fun useFlash(useFlash: Boolean) {
        camera?.let { module ->
            module.a()?.k(useFlash)
        }
    }

    override fun usePinchToZoom(usePinchToZoom: Boolean) {
        // Disabling drops the detector; enabling again builds a new one.
        usePinchToZoomEnabled.set(usePinchToZoom)
        setUpPinchToZoom()
    }

    override fun takePicture(acquireFocus: Boolean, isCapturedAutomatically: Boolean) {
        logger.logMethod()
        val lifecycle = lifecycleOwner?.lifecycle
        // With no lifecycle owner the request goes ahead. With an owner below STARTED it is only
        // logged, and no cancel callback is sent.
        if (lifecycle == null || lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            lockPictureCapture = isCapturedAutomatically
            if (LicenseManager.getInstance().isLicenseActive()) {
                // Listeners hear of the request before focusing or capture starts. Without a valid
                // license, they get onTakePictureCancelled instead.
                for (callback in takePictureCallbacks) {
                    callback.onTakePictureRequested()
                }
                if (acquireFocus) {
                    // Capture then waits for the focus result; if focusAndMeter cannot start a
                    // focus action, its callback is never called.
                    focusAndMeter(TakePictureAutoFocusListener(this))
                } else {
                    tryTakePicture()
                }
            } else {
                for (callback in takePictureCallbacks) {
                    callback.onTakePictureCancelled()
                }
                logger.e(TAG, "Taking picture cancelled: SDK license is not valid.")
            }
        } else {
            logger.e(TAG, "Cannot take picture, lifecycle is not started.")
        }
    }

    override fun setShutterSound(enabled: Boolean) {
    }

    private fun setUpPinchToZoom() {
        if (!usePinchToZoomEnabled.get()) {
            pinchZoomDetector = null
            return
        }

        // An existing detector is kept, so repeated calls do not reset an ongoing gesture.
        if (pinchZoomDetector == null) {
            val listener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // Multiplies the current ratio value c() by the gesture factor, so 2.0 × 1.1
                    // gives 2.2. Returning false without zoom state makes ScaleGestureDetector
                    // keep accumulating the scale until an event is handled.
                    val zoomRatio = camera?.b()?.b0()?.value?.c() ?: return false
                    val newZoomRatio = zoomRatio * detector.scaleFactor
                    setPhysicalZoom(newZoomRatio)
                    pinchToZoomListener?.onPinchedToValue(newZoomRatio)
                    return true
                }
            }
            pinchZoomDetector = ScaleGestureDetector(context, listener)
        }
    }

    private fun onPreviewStreamStateChanged(state: w0.j_2) {
        when (state) {
            w0.j_2.IDLE -> setPreviewResumed(false)
            w0.j_2.STREAMING -> {
                // isPreviewResumed is set on the first STREAMING and cleared on IDLE, so
                // onCameraOpened and the snapshot fade run once per streaming period.
                if (!isPreviewResumed) {
                    setPreviewResumed(true)
                    camera?.b()?.b0()?.value?.let {
                        // The range is rebuilt from the zoom state's b() and a() values each time
                        // streaming starts.
                        supportedZoomRange = ZoomRange(it.b(), it.a())
                    }
                    runWhenCameraBound { fadeOutSnapshot() }
                    cameraOpenCallback.onCameraOpened()
                    logger.d(TAG, "onCameraOpened called")
                    fadeOutSnapshot()
                }
            }
        }
    }

    private fun bindUseCases() {
        R2.g_2.h("The specified lens facing is invalid.", lensFacingValue != -1)
        // The selector starts from lensFacingValue alone; the extensions path below may replace it
        // with an extension-enabled selector.
        var cameraSelector = x_2(linkedSetOf(y0_2(lensFacingValue)))
        // The bind then waits for the extensions manager future, running its listener on the
        // executor from D2.d_2.b(context). The method returns at once, so binding is asynchronous
        // only in this mode.
        if (snappingAutoAdjustment) {
            val extensionsManagerFuture = e0.e_2.c.getInstanceAsync(context.applicationContext, cameraProvider)
            extensionsManagerFuture.addListener({
                val extensionsManager = extensionsManagerFuture.get() as e0.e_2
                val extensionsInfo = extensionsManager.b
                val availability = extensionsManager.a
                // Extension mode 5 is tried first, mode 2 is the fallback
                if (extensionsManager.b(cameraSelector, 5) || !analyzerEnabled) {
                    // Only with LIBRARY_AVAILABLE is an extended filter set built and tested for a
                    // non-empty result. Any other availability keeps the plain selector.
                    val preferredModeAvailable = if (availability != ExtensionsAvailability.LIBRARY_AVAILABLE) {
                        false
                    } else {
                        val filters = LinkedHashSet(cameraSelector.a)
                        filters.add(e0.a_2(e0.d_2.a(5), extensionsInfo.b.e(5)))
                        x_2(filters).a(extensionsInfo.a.a()).isNotEmpty()
                    }
                    if (preferredModeAvailable) {
                        cameraSelector = extensionsManager.a(cameraSelector, 5)
                        bindToLifecycle(cameraSelector)
                        // Returns so that only one bindToLifecycle call is made per listener run.
                        return@addListener
                    }
                }
                // Reached when mode 5 was not used. If mode 2 is not usable either, the unchanged
                // selector is bound.
                if (extensionsManager.b(cameraSelector, 2) || !analyzerEnabled) {
                    var fallbackModeAvailable = false
                    if (availability == ExtensionsAvailability.LIBRARY_AVAILABLE) {
                        val filters = LinkedHashSet(cameraSelector.a)
                        filters.add(e0.a_2(e0.d_2.a(2), extensionsInfo.b.e(2)))
                        fallbackModeAvailable = x_2(filters).a(extensionsInfo.a.a()).isNotEmpty()
                    }
                    if (fallbackModeAvailable) {
                        cameraSelector = extensionsManager.a(cameraSelector, 2)
                    }
                }
                bindToLifecycle(cameraSelector)
            }, D2.d_2.b(context))
            return
        }
        bindToLifecycle(cameraSelector)
    }

    private fun initCameraCharacteristics() {
        val manager = cameraManager ?: return
        // Picks the first camera id whose LENS_FACING equals lensFacingValue. With no match, or
        // without a CameraManager, the previous orientation and sizes are kept.
        val cameraId = manager.cameraIdList?.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == lensFacingValue
        } ?: return

        val characteristics = manager.getCameraCharacteristics(cameraId)
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)

        val streamConfigMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)

        supportedPreviewSizes = streamConfigMap?.getOutputSizes(SurfaceHolder::class.java)
            ?.sortedByDescending { it.width * it.height }
            ?.toTypedArray()
            ?: emptyArray()

        // Picture sizes join the ImageReader outputs with the high-resolution outputs for format
        // 256. The combined list is sorted by area without removing duplicates.
        val outputSizes: Array<Size> = streamConfigMap?.getOutputSizes(ImageReader::class.java) ?: emptyArray()
        val highResolutionOutputSizes: Array<Size> = streamConfigMap?.getHighResolutionOutputSizes(256) ?: emptyArray()
        supportedPictureSizes = (outputSizes + highResolutionOutputSizes)
            .sortedByDescending { it.width * it.height }
            .toTypedArray()
    }

    private fun unbindUseCases() {
        // Requires cameraProvider to be initialized, and every caller checks that. The analysis
        // reference is kept until the next bind replaces it.
        cameraProvider.a.h()
        previewUseCase = null
        imageCaptureUseCase = null
    }

    private fun initCameraProvider() {
        // Runs on each attach with a display; each completion overwrites cameraProvider and binds
        // again.
        val cameraProviderFuture = O7_2.a(context)
        cameraProviderFuture.a({
            cameraProvider = cameraProviderFuture.get() as g_2
            bindUseCases()
        }, D2.d_2.b(context))
    }

    private fun focusAndMeter(callback: AutoFocusCallback?) {
        // Focuses at the centre point of the focus helper's space. With no helper, no camera, or a
        // shut-down executor, nothing happens and the callback is never invoked.
        val point = focusPointHelper?.createPoint(0.5f, 0.5f, 0.5f)
        if (point != null) {
            val builder = O_2(point, 7)
            builder.d = TimeUnit.SECONDS.toMillis(5L)
            val focusAction = P_2(builder)
            val result = camera?.a()?.g(focusAction)
            if (!cameraExecutor.isShutdown && result != null) {
                // buo runs on cameraExecutor once the future completes, and it calls the callback
                // whether focusing succeeded or failed.
                result.addListener({ buo(result, this, callback) }, cameraExecutor)
            }
        }
    }

    /** Picks the supported aspect ratio closest to the view's one and returns a size with that ratio. */
    private fun focusRectSize(): Size {
        // Example: a 1080×2340 view has ratio 2.167. It is 0.389 from 16:9 and 0.833 from 4:3, so
        // the result is 2340×1316. Ties keep the earlier candidate, and an unmeasured view (0×0)
        // gives NaN and stays at 4:3.
        val longSide = Math.max(measuredWidth, measuredHeight)
        val shortSide = Math.min(measuredWidth, measuredHeight)
        val viewRatio = longSide.toDouble() / shortSide
        var closestRatio = 1.3333333333333333
        val ratios = if (squareFrameSizeEnabled) {
            listOf(1.3333333333333333, 1.7777777777777777, 1.0)
        } else {
            listOf(1.3333333333333333, 1.7777777777777777)
        }
        for (ratio in ratios) {
            if (Math.abs(ratio - viewRatio) < Math.abs(closestRatio - viewRatio)) {
                closestRatio = ratio
            }
        }
        return Size(longSide, (longSide.toDouble() / closestRatio).toInt())
    }

    private fun runWhenCameraBound(function: () -> Unit) {
        // Drops the action silently when not bound; the caller's new settings are still stored and
        // used at the first bind.
        if (::cameraProvider.isInitialized) {
            val preview = previewUseCase
            if (preview != null && cameraProvider.c(preview)) {
                function()
            }
        }
    }

    private fun showFocusResult(success: Boolean) {
        // The paint colour doubles as state, where white means a tap is waiting for its result. A
        // result arriving while coloured hides the circle. Otherwise it turns green or red and
        // fades 1 s later, and focusOnTouch's setColor restores full alpha for the next tap.
        if (focusRect != null) {
            if (focusPaint.color != Color.WHITE) {
                focusPaint.alpha = 0
                invalidate()
                return
            }
            focusPaint.color = context.getColor(if (success) android.R.color.holo_green_light else android.R.color.holo_red_light)
            invalidate()
            postDelayed({
                if (focusPaint.color != Color.WHITE) {
                    focusPaint.alpha = 0
                    invalidate()
                }
            }, 1000L)
        }
    }

    private fun bindToLifecycle(cameraSelector: x_2) {
        // Without a display nothing is built or bound, and the previous use cases stay as they
        // are.
        if (previewView.display != null) {
            // When the application implements GalleroCameraXConfigProvider, rotation comes from it
            // and the sensor orientation; otherwise it is the display's own rotation.
            val cameraTargetRotation = if (context.applicationContext is GalleroCameraXConfigProvider) {
                GalleroCameraXConfigProvider.getCameraTargetRotation(previewView.display, sensorOrientation)
            } else {
                previewView.display.rotation
            }
            // Everything is unbound before new use cases are built, so a failed bind below leaves
            // nothing bound.
            unbindUseCases()
            val previewBuilder = I0_2()
            previewBuilder.h(previewRotation ?: cameraTargetRotation)
            logger.d(TAG, "About to set image sizes for " + previewBuilder.toLogString())
            applyResolutionSelector(previewBuilder, previewFrameSize, previewResolutionLimit, false)
            if (minFocusDistanceLocked.get()) {
                val manager = cameraManager
                if (manager != null) {
                    val cameraId = manager.cameraIdList.firstOrNull {
                        manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == lensFacingValue
                    }
                    if (cameraId != null) {
                        val characteristics = manager.getCameraCharacteristics(cameraId)
                        val minimumFocusDistance =
                            characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE) ?: 0.0f
                        // Turns autofocus off and focuses at the lens' minimum focus distance
                        val previewOptions = previewBuilder.a
                        previewOptions.C(u5_2.a(CaptureRequest.CONTROL_AF_MODE), P.c0_2.ALWAYS_OVERRIDE, 0)
                        previewOptions.C(u5_2.a(CaptureRequest.LENS_FOCUS_DISTANCE), P.c0_2.ALWAYS_OVERRIDE, minimumFocusDistance)
                    }
                }
            }
            previewUseCase = previewBuilder.f()

            val imageCaptureBuilder = Z_2(1)
            val targetRotationOption = P.u0_2.n
            val imageCaptureOptions = imageCaptureBuilder.b
            imageCaptureOptions.D(targetRotationOption, cameraTargetRotation)
            R2.g_2.d(100, 1, 100, "jpegQuality")
            imageCaptureOptions.D(r0_2.a0, 100)
            imageCaptureOptions.D(V.h_2.N, cameraExecutor)
            // Option value 0 is set when forceMaxSnappingQuality is on, and 1 otherwise.
            imageCaptureOptions.D(r0_2.S, if (!forceMaxSnappingQuality) 1 else 0)
            logger.d(TAG, "About to set image sizes for " + imageCaptureBuilder.toLogString())
            // Capture normally uses the Max4K limit. forceMaxSnappingSize switches to MaxUncap and
            // the supported-resolutions strategy, unless pictureSize is set, which wins over both.
            val snappingSizeLimit = if (forceMaxSnappingSize) UseCaseResolutionSize.MaxUncap else UseCaseResolutionSize.Max4K
            applyResolutionSelector(imageCaptureBuilder, pictureSize, snappingSizeLimit, forceMaxSnappingSize)
            imageCaptureUseCase = imageCaptureBuilder.f()

            val imageAnalysisBuilder = Z_2(0)
            val imageAnalysisOptions = imageAnalysisBuilder.b
            // Analysis follows previewRotation like the preview, while capture above always uses
            // the display-derived rotation.
            imageAnalysisOptions.D(targetRotationOption, previewRotation ?: cameraTargetRotation)
            imageAnalysisOptions.D(q0_2.S, 0)
            logger.d(TAG, "About to set image sizes for " + imageAnalysisBuilder.toLogString())
            applyResolutionSelector(imageAnalysisBuilder, analyzerFrameSize, analyzerResolutionLimit, false)
            val imageAnalysisConfig = imageAnalysisBuilder.g()
            P.u0_2.x(imageAnalysisConfig)
            val imageAnalysis = c0_2(imageAnalysisConfig)
            imageAnalysis.N(analysisExecutor, frameHandlerRegistry)
            imageAnalysisUseCase = imageAnalysis

            // Exceptions from binding are only logged, and the use case fields keep the freshly
            // built instances.
            try {
                val owner = lifecycleOwner
                // With no lifecycle owner the use cases are built and stored, but nothing is bound
                // and camera keeps its previous value.
                if (owner != null) {
                    val useCases = listOfNotNull<f1_2>(
                        previewUseCase,
                        if (!imageCaptureEnabled) null else imageCaptureUseCase,
                        if (!analyzerEnabled) null else imageAnalysisUseCase
                    )
                    camera = cameraProvider.b(owner, cameraSelector, *useCases.toTypedArray())
                    logger.d(TAG, "CameraX useCases bound.")
                    previewUseCase?.L(previewView.surfaceProvider)
                    imageCaptureUseCase?.k()?.let { resolutionInfo ->
                        val size = resolutionInfo.a.a
                        LoggerProvider.getLogger()
                            .d(TAG, "Selected image capture size: width=${size.width}, height=${size.height}")
                    }
                    imageAnalysisUseCase?.k()?.let { resolutionInfo ->
                        val size = resolutionInfo.a.a
                        LoggerProvider.getLogger()
                            .d(TAG, "Selected image analysis size: width=${size.width}, height=${size.height}")
                    }
                    // Posted so the requested zoom is re-applied, with setPhysicalZoom's clamping,
                    // against the newly bound camera.
                    if (physicalZoom != -1.0f) {
                        post { setPhysicalZoom(physicalZoom) }
                    }
                    updatePreviewLayout()
                    previewUseCase?.let {
                        focusPointHelper = U0_2(it)
                    }
                    if (orientationLocked && !lockPicture) {
                        finderOverlayListener?.enable()
                    }
                    // With pinch enabled, events with two or more pointers go to the scale
                    // detector, and all others go to focusOnTouch, which acts only on ACTION_DOWN.
                    // Every event is consumed.
                    previewView.setOnTouchListener { _, event ->
                        if (usePinchToZoomEnabled.get() && event.pointerCount > 1) {
                            pinchZoomDetector?.onTouchEvent(event)
                        } else {
                            focusOnTouch(event)
                        }
                        true
                    }
                }
            } catch (e: Exception) {
                logger.logException(e)
            }
        }
    }

    private fun updatePreviewLayout() {
        val preview = previewUseCase ?: return
        var size = preview.d() ?: return
        LoggerProvider.getLogger().d(TAG, "Selected preview size: width=${size.width}, height=${size.height}")

        val rotationDegrees = ScaleTypeTransform.rotationDegreesFromSurfaceRotation(previewView.display.rotation)
        // Puts the buffer size into display orientation. For example, 1920×1080 at rotation 0
        // becomes 1080×1920, and at 90 it stays 1920×1080.
        if ((rotationDegrees == 0 || rotationDegrees == 180) && size.width > size.height ||
            (rotationDegrees == 90 || rotationDegrees == 270) && size.height > size.width) {
            size = Size(size.height, size.width)
        }

        if (parent != null) {
            val coreMath = finderCoreMath ?: finderView?.finderCoreMath
            coreMath?.setCameraParameters(size.width, size.height, previewMode)
        }

        // Uses the first BasePolygonView that S2.Z_2 yields for this view, else for the parent,
        // and stops when neither has one.
        var polygonView: View? = null
        for (child in S2.Z_2(this)) {
            if (child is BasePolygonView) {
                polygonView = child
                break
            }
        }
        if (polygonView == null) {
            val parentGroup = parent as? ViewGroup ?: return
            for (child in S2.Z_2(parentGroup)) {
                if (child is BasePolygonView) {
                    polygonView = child
                    break
                }
            }
            if (polygonView == null) {
                return
            }
        }

        // The scale pair multiplies the view size, and the polygon view is centred by translation.
        // Example: scale (1, 1.333) on 1080×1920 gives 1080×2560 with translationY (1920−2560)/2 =
        // −320.
        val scale = when (previewMode) {
            CameraPreviewMode.FIT_IN -> ScaleTypeTransform.getFitScaleWithBufferAspectRatio(this, size)
            CameraPreviewMode.FILL_IN -> ScaleTypeTransform.getFillScaleWithBufferAspectRatio(this, size)
        }
        val viewWidth = measuredWidth.toFloat()
        val viewHeight = measuredHeight.toFloat()
        val scaledWidth = scale.first.toFloat() * viewWidth
        val scaledHeight = scale.second.toFloat() * viewHeight
        val params = polygonView.layoutParams as FrameLayout.LayoutParams
        params.width = scaledWidth.toInt()
        params.height = scaledHeight.toInt()
        polygonView.layoutParams = params
        polygonView.translationX = (viewWidth - scaledWidth) / 2
        polygonView.translationY = (viewHeight - scaledHeight) / 2
    }

    private fun applyResolutionSelector(
        useCase: t0_2,
        resolution: Size?,
        quality: UseCaseResolutionSize,
        useSupportedResolutions: Boolean
    ) {
        // The precedence is an exact requested size first, then the supported-resolutions
        // strategy, then the limit-based default.
        when {
            resolution != null -> {
                val resolutionSelector = c0.c_2(
                    c0.a_2.c,
                    c0.d_2(
                        1,
                        resolution
                    ),
                    { sizes: List<Size>, _: Int ->
                        sizes.filter { it == resolution }.ifEmpty { sizes }
                    },
                    0
                )
                useCase.a(resolutionSelector)
                logger.d(TAG, "ResolutionSelector set with custom size: $resolution")
            }
            useSupportedResolutions -> {
                useCase.a(
                    c0.c_2(
                        c0.a_2.c,
                        c0.d_2.c, null, 1
                    )
                )
            }
            else -> {
                applyDefaultResolution(useCase, quality)
            }
        }
    }

    private fun applyDefaultResolution(useCase: t0_2, quality: UseCaseResolutionSize) {

        val finderSize = focusRectSize()
        // The ratio value is 1 when the long/short ratio exceeds 1.667 and 0 otherwise. Example:
        // 2340×1316 (1.778) gives 1, and a 4:3 size (1.333) gives 0.
        val ratio = previewAspectRatio.takeIf { it != -1 } ?: focusRectSize().let {
            if (it.width.toDouble() / it.height > 1.6666666666666667) 1 else 0
        }

        // The square branch needs both the flag and a square finder size, which focusRectSize
        // returns only when 1.0 is the closest ratio.
        val resolutionSelector = if (squareFrameSizeEnabled && finderSize.width == finderSize.height) {
                c0.c_2(
                    c0.a_2.c,
                    c0.d_2.c,
                    { sizes: List<Size>, _: Int -> filterSquareSizes(useCase, quality, sizes) },
                    1
                )
            } else {
                val aspectRatio = c0.a_2(ratio, 1)

                // Only the preview builder gets the finder size as its strategy argument; capture
                // and analysis use c0.d_2.c.
                val resolutionStrategy = if (useCase is I0_2) {
                    c0.d_2(1, finderSize)
                } else c0.d_2.c

                c0.c_2(
                    aspectRatio,
                    resolutionStrategy,
                    { sizes: List<Size>, _: Int -> logAndFilterSizes(useCase, quality, sizes) },
                    1
                )
            }

        useCase.a(resolutionSelector)
    }

    private fun logAndFilterSizes(
        useCase: t0_2,
        limit: UseCaseResolutionSize,
        sizes: List<Size>
    ): List<Size> {
        LoggerProvider.getLogger().d(TAG, "${useCase.toLogString()} called with supported sizes: $sizes")

        // Keeps sizes whose area is at most the limit's area, and falls back to all sizes when
        // none fit. With FullHD (2,073,600 px), 1920×1080 stays and 2560×1440 (3,686,400 px) is
        // dropped.
        val filteredSizes = sizes.filterByResolutionLimit(limit)
        val result = filteredSizes.takeIf { it.isNotEmpty() } ?: sizes

        LoggerProvider.getLogger().d(TAG, "${useCase.toLogString()} called with filtered sizes: $result")

        return result
    }

    private fun filterSquareSizes(
        useCase: t0_2,
        limit: UseCaseResolutionSize,
        sizes: List<Size>
    ): List<Size> {
        LoggerProvider.getLogger().d(TAG, "${useCase.toLogString()} called with supported sizes: $sizes")

        // Within the limit, square sizes are preferred. Without any, the limit-filtered list is
        // used, and without those, all sizes.
        var filteredSizes = sizes.filterByResolutionLimit(limit)
        val squareSizes = filteredSizes.filter { it.width == it.height }
        if (squareSizes.isNotEmpty()) {
            filteredSizes = squareSizes
        }
        val result = filteredSizes.takeIf { it.isNotEmpty() } ?: sizes

        LoggerProvider.getLogger().d(TAG, "${useCase.toLogString()} called with filtered sizes: $result")

        return result
    }

    private fun focusOnTouch(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN && autoFocusOnTouch) {
            // Only the drawn circle mirrors x for the front camera; the metering point below uses
            // the raw event coordinates.
            val touchPoint = if (cameraFacing == CameraModule.FRONT) {
                (previewView.width - event.x) to event.y
            } else {
                event.x to event.y
            }
            val touchX = touchPoint.first
            val touchY = touchPoint.second
            focusPaint.color = context.getColor(android.R.color.white)
            val radius = 75f
            focusRect = Rect(
                (touchX - radius).toInt(),
                (touchY - radius).toInt(),
                (touchX + radius).toInt(),
                (touchY + radius).toInt()
            )
            invalidate()
            val meteredPoint = previewView.meteringPointFactory.createPoint(event.x, event.y)
            val builder = O_2(meteredPoint, 7)
            builder.d = TimeUnit.SECONDS.toMillis(5L)
            val focusAction = P_2(builder)
            val result = camera?.a()?.g(focusAction)
            if (!cameraExecutor.isShutdown && result != null) {
                result.addListener({
                    // The result is shown on the UI thread, and a failed future shows the red
                    // failure colour.
                    previewView.post {
                        try {
                            showFocusResult(result.get().a)
                        } catch (e: Exception) {
                            logger.logException(e)
                            showFocusResult(false)
                        }
                    }
                }, cameraExecutor)
            }
        }
    }

    companion object {
        private const val TAG = "GalleroCameraXView"

        /** Waits for a focus action's result, then tells [callback]; the listener focusAndMeter adds. */
        @JvmStatic
        internal fun buo(result: ListenableFuture<*>, view: GalleroCameraXView, callback: AutoFocusCallback?) {
            // Runs as the future's listener, so get() returns or throws without waiting. A failure
            // is logged, and the callback still fires from finally.
            try {
                result.get()
            } catch (e: Exception) {
                view.logger.logException(e)
            } finally {
                callback?.onAutoFocusCompleted()
            }
        }

        /** The same listener with its callback held in a reference. */
        @JvmStatic
        internal fun buo(result: ListenableFuture<*>, callback: Ref.ObjectRef<*>, view: GalleroCameraXView) =
            buo(result, view, callback.element as AutoFocusCallback?)

        private val rotationDegrees = intArrayOf(0, 90, 180, 270)

        /**
         * Values outside 0..1 are pinned, so Infinity from a zero scaled size becomes 1. NaN fails
         * both comparisons and is returned unchanged.
         */
        private fun clampToUnit(value: Float): Float {
            if (value < 0.0f) {
                return 0.0f
            }
            if (value > 1.0f) {
                return 1.0f
            }
            return value
        }

        private fun resetSnapshot(view: ImageView) {
            view.visibility = GONE
            view.alpha = 1.0f
            val drawable = view.drawable
            // The cast relies on the drawable coming from setImageBitmap in freezePreview or
            // stopPreview, which wraps it in a BitmapDrawable.
            if (drawable != null) {
                (drawable as BitmapDrawable).bitmap?.recycle()
            }
            view.setImageBitmap(null)
        }

        private fun List<Size>.filterByResolutionLimit(resolutionLimit: UseCaseResolutionSize): List<Size> {
            // Compares areas as Long, not single sides. Max4K (4096×3072, 12,582,912 px) accepts
            // 4000×3000 and also 5000×2000, because only the area is checked.
            return filter {
                it.width.toLong() * it.height <=
                    resolutionLimit.resolution.width.toLong() * resolutionLimit.resolution.height
            }
        }

        private fun t0_2.toLogString(): String {
            // Takes the part after the last dot and cuts it at ".Builder", then appends " use
            // case". A class name ending in "I0_2" gives "I0_2 use case".
            val className = this::class.java.name
            return className.substringAfterLast('.').substringBefore(".Builder") + " use case"
        }
    }

    interface PinchToZoomCallback {
        fun onPinchedToValue(zoomRatio: Float)
    }

    /**
     * Only the area of resolution matters to filterByResolutionLimit. MaxUncap's 6481×6481 is
     * about 42 million pixels.
     */
    sealed class UseCaseResolutionSize(val resolution: Size) {

        object FullHD : UseCaseResolutionSize(Size(1920, 1080))

        object HD : UseCaseResolutionSize(Size(1280, 720))

        object Max4K : UseCaseResolutionSize(Size(4096, 3072))

        object MaxUncap : UseCaseResolutionSize(Size(6481, 6481))

        object TwoK : UseCaseResolutionSize(Size(2560, 1440))

        companion object {
            fun fromAnalyzerResolution(resolution: CameraLiveScannerResolution): UseCaseResolutionSize {
                // AUTO shares the FullHD limit with FULL_HD; only UHD maps to Max4K.
                return when (resolution) {
                    CameraLiveScannerResolution.FULL_HD -> FullHD
                    CameraLiveScannerResolution.AUTO -> FullHD
                    CameraLiveScannerResolution.UHD -> Max4K
                }
            }
        }
    }
}
