/*
 * Stands in for a camera view: it reads a frame image file named in MockConfig, decodes it and
 * downscales it, shows it in an ImageView sized to the view, and every 250 ms hands it to the
 * registered FrameProcessors, cropped to the finder area for each handler's cropping mode.
 * Attaching to a window or resuming calls startPreview, which runs hideNestedViews, then
 * calculatePreviewSize, then showPlaceholder. showPlaceholder starts the polling loop that calls
 * loadFrame and deliverFrame. stopPreview, onPause and detaching cancel the jobs. takePicture
 * loads a second configured image and passes it to the picture callbacks. reportError sets
 * errorShown, shows the message and makes the loops stop; nothing in this class sets it back to
 * false.
 */
package io.gallero.sdk.ui.camera.mock

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.camera6.CameraCallbacks
import app.camera6.CameraFacing
import app.camera6.CameraFactoryHolder
import app.camera6.CameraFrame
import app.camera6.FinderCoreProvider
import app.camera6.FinderOverlayCamera
import app.camera6.FrameCroppingMode
import app.camera6.FrameProcessor
import app.camera6.FrameCroppingMode.OneWithFinder as FullFrame
import app.camera6.ImageCapturedListener
import app.camera6.MockConfig
import app.camera6.PauseResumeListener
import app.camera6.PictureTakenListener
import app.camera6.PreviewMode
import app.camera6.TakePictureListener
import databinding.ScanbotMockCameraViewLayoutBinding
import io.gallero.common.Result
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.image.EncryptionMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.PathImageLoadOptions
import io.gallero.sdk.imagemanipulation.GalleroSdkImageManipulator
import io.gallero.sdk.ui.BasePolygonView
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution
import io.gallero.sdk.ui.camera.CameraStateCallbackWrapper
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui.camera.GalleroCameraXView
import io.gallero.sdk.ui.camera.UiZoomDelegate
import io.gallero.sdk.ui.camera.util.CameraImageUtils
import io.gallero.sdk.ui.camera.util.FinderViewAttributeHandler
import io.gallero.sdk.ui.camera.util.FinderViewAttributeHandlerImpl
import io.gallero.sdk.ui.camera.util.ScaleTypeTransform
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk.util.view.unwrapLifecycleOwner
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Camera view stand-in that takes its preview frames and taken pictures from image files
// instead of a real camera.
@SuppressLint("SourceLockedOrientationActivity")
class GalleroMockCameraView(
    context: Context,
    attrs: AttributeSet?,
    configuration: MockConfig?
) : FrameLayout(context, attrs), IGalleroCameraView, UiZoomDelegate,
    DefaultLifecycleObserver, FinderViewAttributeHandler {

    /**
     * Passes no attributes and no configuration, so the configuration must come from
     * CameraFactoryHolder.factory, or construction throws.
     */
    constructor(context: Context) : this(context, null, null)

    /**
     * Supplies the finder view id that getFinderView looks up in the parent and grandparent.
     */
    private val attributeHandler = FinderViewAttributeHandlerImpl(context, attrs)
    /**
     * add, remove and the snapshot taken in deliverFrame all lock on this set, so handlers can
     * change while a frame is being delivered.
     */
    private val frameHandlers = mutableSetOf<FrameProcessor>()
    /**
     * Sets, so adding an equal listener a second time has no effect.
     */
    private val pictureCallbacks = mutableSetOf<PictureTakenListener>()
    private val cameraStateCallbacks = mutableSetOf<CameraStateCallbackWrapper>()
    private val takePictureCallbacks = mutableSetOf<TakePictureListener>()

    /**
     * Used on each deliverFrame tick, but the preview size is computed from it only inside
     * loadFrame.
     */
    private var previewMode: PreviewMode = PreviewMode.FILL_IN

    /**
     * Taken from the constructor argument first, then from the global camera factory if that is a
     * MockConfig; any other case fails at construction.
     */
    private val configuration: MockConfig = configuration
        ?: (CameraFactoryHolder.factory as? MockConfig)
        ?: throw IllegalStateException("GalleroMockCameraView requires CameraViewType.Mock as input configuration")

    /**
     * Passed as the rotation argument to onPictureTakenInternal: 90 after a portrait lock or
     * unlockOrientation, 0 after a landscape lock.
     */
    private var lockedOrientation = 0
    /**
     * Set through the lifecycleOwner setter and checked before any owner found from the context or
     * the view tree.
     */
    private var explicitLifecycleOwner: LifecycleOwner? = null

    /**
     * Stays -1 until calculatePreviewSize reads the measured size; loadFrame sizes the preview
     * from these values.
     */
    private var viewWidth: Int = -1
    private var viewHeight: Int = -1

    // Preview sizes are kept even.
    private var previewWidth: Int = -1
        set(value) { field = (if (value % 2 != 0) value - 1 else value) }

    /**
     * Same even rounding as previewWidth, e.g. 1081 is stored as 1080.
     */
    private var previewHeight: Int = -1
        set(value) { field = (if (value % 2 != 0) value - 1 else value) }

    /**
     * Time between two frame deliveries in the placeholder loop.
     */
    private val pollIntervalMs = 250L

    /**
     * With retryDelayMs, loadFrame waits at most 15 × 500 ms = 7.5 s for the frame file to appear
     * before it reports an error.
     */
    private val maxFrameReadAttempts = 15

    private val retryDelayMs = 500L

    private val logger = LoggerProvider.getLogger()

    /**
     * Inflated and attached to this layout; supplies the imageView for the preview and the
     * textView for error messages.
     */
    private val binding: ScanbotMockCameraViewLayoutBinding = ScanbotMockCameraViewLayoutBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    override var delayAfterFocusCompleteMs: Long = -1L

    /**
     * Fixed at 1× to 1×, because every zoom setter in this class does nothing.
     */
    override var supportedZoomRange: ZoomRange = ZoomRange(1f, 1f)

    /**
     * Counts retries across a single wait in loadFrame and is reset to 0 after a successful read.
     */
    private var frameReadAttempts: Int = 0

    /**
     * Byte length of the frame file at its last load; shouldReloadFrame compares against it to
     * detect that the file changed.
     */
    private var frameFileLength: Long = 0L

    /**
     * Wraps the bitmap being delivered; deliverFrame closes it once every handler has seen it, or
     * earlier when the finder crop does not fit.
     */
    private var currentFrame: ImageRef? = null

    /**
     * Each sibling view is hidden only once, so a later restartPreview does not search for it
     * again.
     */
    private var finderHidden = false
    private var polygonViewHidden = false

    /**
     * The decoded and downscaled frame, used both for display and for delivery. It is null before
     * the first load, and loadFrame sets it to null again when decoding fails.
     */
    private var previewBitmap: Bitmap? = null

    private var captureCallback: ImageCapturedListener? = null
    /**
     * onCameraOpened is called each time showPlaceholder starts a new loop, so on every resume or
     * reattach as well as the first time.
     */
    private var cameraOpenCallback: CameraCallbacks? = null

    /**
     * Only runs hideNestedViews; the long-running loop lives in showPlaceholderJob.
     */
    private var previewJob: Job? = null
    private var takePictureJob: Job? = null
    private var showPlaceholderJob: Job? = null

    /**
     * Set by reportError. It stops the loops through ensureNoError, keeps onResume from restarting
     * the preview and keeps showPlaceholder from showing the image.
     */
    private var errorShown = false

    /**
     * When set, it is used in place of the finder view's math in adjustNestedViewsSize. It is also
     * the only source for the finder crop in deliverFrame: without it, handlers get the whole
     * frame.
     */
    var finderCoreMath: FinderOverlayCamera? = null

    companion object {
        /**
         * Clamps a relative coordinate to 0..1, e.g. -0.05 becomes 0 and 1.2 becomes 1.
         */
        private fun clampUnit(v: Float): Float = when {
            v < 0f -> 0f
            v > 1f -> 1f
            else -> v
        }
    }

    /**
     * The background colour and FIT_XY are applied even when an error is showing; only the visible
     * image, the open callback and the polling loop are skipped.
     */
    private fun showPlaceholder() {
        // Cancelling first keeps at most one polling loop running, since attaching and resuming
        // can both reach this method.
        showPlaceholderJob?.cancel()
        binding.imageView.setBackgroundColor(Color.CYAN)
        binding.imageView.scaleType = ImageView.ScaleType.FIT_XY
        if (!errorShown) {
            binding.imageView.isVisible = true
            cameraOpenCallback?.onCameraOpened()
            // Runs on the owner's lifecycle scope; when there is no lifecycle owner, no loop is
            // started.
            showPlaceholderJob = viewLifecycleScope?.launch {
                // Keeps reloading the frame file when needed and feeds it to the frame handlers.
                while (true) {
                    // Stops the loop once an error was reported, even one reported from outside
                    // the loop, such as a zero layout size.
                    ensureNoError()
                    // Read again on every tick, so a configuration whose path changes is picked up
                    // without restarting.
                    val framePath = checkFileSchema(configuration.imageSource.frameImagePath)
                    // The file is loaded the first time through, and after that only when
                    // reloading is enabled and its length has changed.
                    if (previewBitmap == null || shouldReloadFrame(framePath)) {
                        loadFrame(framePath)
                    }
                    // loadFrame reports errors instead of throwing and leaves previewBitmap null
                    // on failure, so this second check is what keeps the null bitmap out of
                    // deliverFrame.
                    ensureNoError()
                    deliverFrame(previewBitmap)
                    delay(pollIntervalMs)
                }
            }
        }
    }

    /**
     * Gives the ImageView the computed preview size, which in FILL_IN mode can be larger than the
     * view itself.
     */
    private fun setPreviewBitmap(bitmap: Bitmap) {
        binding.imageView.updateLayoutParams<ViewGroup.LayoutParams> {
            width = previewWidth
            height = previewHeight
        }

        binding.imageView.setImageBitmap(bitmap)
    }

    override fun getFinderViewId() = this.attributeHandler.finderViewId

    /**
     * Looks up the finder id in the parent first and then in the grandparent. It returns null when
     * there is no parent, when neither holds the id, or when the view found is not a
     * FinderCoreProvider.
     */
    private fun getFinderView(): FinderCoreProvider? {
        val container = parent as? ViewGroup ?: return null
        val finderViewId = finderViewId
        val view = container.findViewById<View>(finderViewId) ?: container.parent.let {
            val p = it as? ViewGroup ?: return null
            p.findViewById<View>(finderViewId) ?: return null
        }
        return view as? FinderCoreProvider
    }

    /**
     * The orientation request reaches the activity only when the context itself is an Activity;
     * lockedOrientation changes to 90 only when lockPicture is true.
     */
    override fun lockToPortrait(lockPicture: Boolean) {
        90.also {
            when (context) {
                is Activity -> {
                    (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
                else -> { }
            }
            if (lockPicture) {
                lockedOrientation = it
            }
        }
    }

    /**
     * Same as lockToPortrait, but requests sensor landscape and records 0.
     */
    override fun lockToLandscape(lockPicture: Boolean) {
        0.also {
            when (context) {
                is Activity -> {
                    (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
                else -> { }
            }
            if (lockPicture) {
                lockedOrientation = it
            }
        }
    }

    override fun setCameraOpenCallback(cameraOpenCallback: CameraCallbacks) {
        this.cameraOpenCallback = cameraOpenCallback
    }

    /**
     * Resolved again on every access, so it follows whichever lifecycle owner lifecycleOwner
     * currently returns.
     */
    private val viewLifecycleScope: LifecycleCoroutineScope? get() = lifecycleOwner?.lifecycleScope

    override fun setCaptureCallback(captureCallback: ImageCapturedListener?) {
        this.captureCallback = captureCallback
    }

    override fun addFrameHandler(frameHandler: FrameProcessor) {
        synchronized(frameHandlers) {
            frameHandlers.add(frameHandler)
        }
    }

    override fun removeFrameHandler(frameHandler: FrameProcessor) {
        synchronized(frameHandlers) {
            frameHandlers.remove(frameHandler)
        }
    }

    /**
     * Matches the exact runtime class only, so a subclass of clazz is not found; if several
     * handlers match, the first one in set iteration order is returned.
     */
    override fun <T : FrameProcessor> getAttachedFrameHandler(clazz: Class<T>): T? {
        return frameHandlers.find { true == it?.javaClass?.equals(clazz) }?.let { it as? T }
    }

    override fun addPictureCallback(pictureCallback: PictureTakenListener) {
        pictureCallbacks.add(pictureCallback)
    }

    override fun removePictureCallback(pictureCallback: PictureTakenListener) {
        pictureCallbacks.remove(pictureCallback)
    }

    override fun addTakePictureCallback(cameraTakePictureCallback: TakePictureListener) {
        takePictureCallbacks.add(cameraTakePictureCallback)
    }

    override fun removeTakePictureCallback(cameraTakePictureCallback: TakePictureListener) {
        this.takePictureCallbacks.remove(cameraTakePictureCallback)
    }

    /**
     * The wrapper observes the owner that exists at the time it is added. If there is no owner
     * yet, it is stored but never attached.
     */
    override fun addCameraStateCallback(cameraStateCallback: PauseResumeListener) {
        val w = CameraStateCallbackWrapper(cameraStateCallback)
        lifecycleOwner?.lifecycle?.addObserver(w)
        cameraStateCallbacks.add(w)
    }

    /**
     * Removes every wrapper whose inner callback is this exact instance (identity, not equals),
     * detaching each one from the current owner first.
     */
    override fun removeCameraStateCallback(cameraStateCallback: PauseResumeListener) {
        cameraStateCallbacks.filter {
            it.stateCallback === cameraStateCallback
        }.toList().also {
            for (w in it) {
                lifecycleOwner?.lifecycle?.removeObserver(w)
                this.cameraStateCallbacks.remove(w)
            }
        }
    }

    /**
     * Order of lookup: the owner set explicitly, then an owner unwrapped from the context, then
     * the view tree's owner. The setter also registers this view to receive onResume and onPause
     * from the new owner.
     */
    override var lifecycleOwner: LifecycleOwner?
        get() = explicitLifecycleOwner ?: unwrapLifecycleOwner(context) ?: findViewTreeLifecycleOwner()
        set(value) {
            this.explicitLifecycleOwner = value
            value?.lifecycle?.addObserver(this)
        }

    /**
     * hideNestedViews returns quickly; the frame loop it leads to is tracked as
     * showPlaceholderJob, not as this job.
     */
    override fun startPreview() {
        previewJob?.cancel()
        previewJob = viewLifecycleScope?.launch {
            hideNestedViews()
        }
    }

    /**
     * Only cancels the work in progress; previewBitmap, the preview sizes and errorShown are kept
     * for the next start.
     */
    override fun stopPreview() {
        showPlaceholderJob?.cancel()
        showPlaceholderJob = null
        takePictureJob?.cancel()
        takePictureJob = null
        previewJob?.cancel()
        previewJob = null
    }

    /**
     * After an error the preview stays stopped, and the error text stays on screen.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (errorShown) {
            return
        }
        startPreview()
    }

    override fun onPause(owner: LifecycleOwner) {
        stopPreview()
        super.onPause(owner)
    }

    /**
     * The observer is registered before the preview starts, so later pause and resume events stop
     * and restart it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner?.lifecycle?.addObserver(this)
        startPreview()
    }

    override fun onDetachedFromWindow() {
        lifecycleOwner?.lifecycle?.removeObserver(this)
        stopPreview()
        super.onDetachedFromWindow()
    }

    /**
     * There is no camera to zoom, so the pinch setting is ignored, like the other zoom and flash
     * setters below.
     */
    override fun usePinchToZoom(usePinchToZoom: Boolean) {
    }

    override fun restartPreview() {
        stopPreview()
        startPreview()
    }

    override fun useFlash(useFlash: Boolean) {
    }

    /**
     * Always false, because useFlash does nothing.
     */
    override fun isFlashEnabled(): Boolean {
        return false
    }

    override fun setPhysicalZoom(zoomLevel: Float) {
    }

    override fun setUiZoomLevel(zoomLevel: Float) {
    }

    override fun setPhysicalZoomRange(zoomRange: ZoomRange) {
    }

    /**
     * Asks for an unspecified orientation when the context is an Activity, and always sets
     * lockedOrientation back to 90.
     */
    override fun unlockOrientation() {
        90.also {
            when (context) {
                is Activity -> {
                    (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
                else -> { }
            }

            lockedOrientation = it
        }
    }

    /**
     * Uses the measured size at once if both sides are non-zero. Otherwise it waits for layout;
     * the listener stays registered until a non-zero size arrives, and reports an error on every
     * layout pass that is still zero.
     */
    private fun calculatePreviewSize(onSizeReady: () -> Unit) {
        viewWidth = measuredWidth
        viewHeight = measuredHeight

        if (viewWidth != 0 && viewHeight != 0) {
            onSizeReady()
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewWidth = measuredWidth
                    viewHeight = measuredHeight

                    if (viewWidth != 0 && viewHeight != 0) {
                        onSizeReady()
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        return
                    }
                    // Reporting here sets errorShown, so a later successful layout still calls
                    // showPlaceholder, but that call no longer starts the loop.
                    val errText = "Camera view size is invalid: ${viewWidth}x${viewHeight}"
                    reportError(errText)
                }
            })
        }
    }

    /**
     * Hides the first FinderCoreProvider and the first BasePolygonView among the parent's
     * children, once each.
     */
    private fun hideNestedViews() {
        if (!errorShown) {
            calculatePreviewSize { showPlaceholder() }

            if (!finderHidden) {
                (parent as? ViewGroup)?.children?.firstOrNull { it is FinderCoreProvider }?.let { finderView ->
                    finderView.visibility = View.GONE
                    finderHidden = true
                }
            }

            if (!polygonViewHidden) {
                (parent as? ViewGroup)?.children?.firstOrNull { it is BasePolygonView }?.let { polygonView ->
                    polygonView.visibility = View.GONE
                    polygonViewHidden = true
                }
            }
        }
    }

    // Sizes the polygon view to the area of the view that the scaled preview covers.
    private fun adjustNestedViewsSize() {
        // Sends the preview size and mode to the finder math, using the field first and the finder
        // view's math only when the field is null.
        val previewSize = Size(previewWidth, previewHeight)
        (finderCoreMath ?: getFinderView()?.finderCoreMath)
            ?.setCameraParameters(previewSize.width, previewSize.height, previewMode)

        val bufferSize = Size(previewWidth, previewHeight)
        // Searches this layout's own children first and then the siblings; without a polygon view
        // there is nothing to resize.
        val polygonView = children.firstOrNull { it is BasePolygonView }
            ?: (parent as? ViewGroup)?.children?.firstOrNull { it is BasePolygonView }
            ?: return

        // The pair holds scale factors for the view's width and height. For example, a 1080×1920
        // view with (1.0, 1.25) gives a 1080×2400 polygon area, and translationY = (1920 − 2400) /
        // 2 = −240 centres it.
        val scale = when (previewMode) {
            PreviewMode.FIT_IN -> ScaleTypeTransform.getFitScaleWithBufferAspectRatio(this, bufferSize)
            PreviewMode.FILL_IN -> ScaleTypeTransform.getFillScaleWithBufferAspectRatio(this, bufferSize)
        }
        val width = measuredWidth.toFloat()
        val scaledWidth = scale.first * width
        val height = measuredHeight.toFloat()
        val scaledHeight = scale.second * height

        val params = polygonView.layoutParams as FrameLayout.LayoutParams
        params.width = scaledWidth.toInt()
        params.height = scaledHeight.toInt()
        polygonView.layoutParams = params
        polygonView.translationX = (width - scaledWidth) / 2
        polygonView.translationY = (height - scaledHeight) / 2
    }

    private fun checkFileSchema(path: String): String {
        val uri = path.toUri()
        if (uri.scheme == "file") {
            return uri.path ?: ""
        }
        return path
    }

    /**
     * Wraps the bitmap and computes the finder crop and the visible area. It then builds one image
     * per cropping mode and offers these to the handlers in order until one returns true. Finally
     * it closes every image. The bitmap must not be null.
     */
    private fun deliverFrame(bitmap: Bitmap?) {
        currentFrame = ImageRef.fromBitmap(bitmap!!)
        val fullFrameArea = RectF(0f, 0f, 1f, 1f)
        val frameWidth = bitmap?.width ?: 0
        val frameHeight = bitmap?.height ?: 0
        val previewW = previewWidth
        val previewH = previewHeight
        val mode = previewMode
        val finderOverlay = getFinderView() as? FinderOverlayView

        // Finder area relative to the preview, in 0..1 coordinates.
        val finderRect: RectF? = run {
            // Without the finderCoreMath field there is no finder rectangle, so cropRect stays
            // null and every handler gets the whole frame.
            if (finderCoreMath == null) return@run null
            val rect = Rect()
            val math = finderCoreMath
            val containerWidth: Int
            val containerHeight: Int
            val finderFrame: Rect
            if (math != null) {
                // The finder frame is this view's measured rectangle, inset by the overlay
                // paddings from the finder math.
                containerWidth = measuredWidth
                containerHeight = measuredHeight
                finderFrame = Rect(
                    math.overlayLeftPadding,
                    math.overlayTopPadding,
                    containerWidth - math.overlayRightPadding,
                    containerHeight - math.overlayBottomPadding
                )
            } else {
                val overlayMath = finderOverlay?.finderCoreMath
                if (finderOverlay == null || overlayMath == null || finderOverlay.visibility != View.VISIBLE) {
                    return@run null
                }
                val container = finderOverlay.parent as ViewGroup
                containerWidth = container.measuredWidth
                containerHeight = container.measuredHeight
                finderOverlay.getDrawingRect(rect)
                container.offsetDescendantRectToMyCoords(finderOverlay, rect)
                finderFrame = Rect(
                    rect.left + overlayMath.overlayLeftPadding,
                    rect.top + overlayMath.overlayTopPadding,
                    rect.right - overlayMath.overlayRightPadding,
                    rect.bottom - overlayMath.overlayBottomPadding
                )
            }
            val previewHeightD = previewH.toDouble()
            val heightRatio = containerHeight / previewHeightD
            val previewWidthD = previewW.toDouble()
            val widthRatio = containerWidth / previewWidthD
            val scaledWidth: Int
            val scaledHeight: Int
            // FILL_IN scales the preview by the larger of the two ratios, so it covers the
            // container; FIT_IN uses the smaller ratio. For a 1080×1920 container and a 1080×1440
            // preview, heightRatio 1.333 beats widthRatio 1.0, so FILL_IN gives 1440×1920.
            if (if (mode == PreviewMode.FILL_IN) !(heightRatio > widthRatio) else heightRatio > widthRatio) {
                scaledHeight = (previewHeightD * widthRatio).toInt()
                scaledWidth = containerWidth
            } else {
                scaledWidth = (previewWidthD * heightRatio).toInt()
                scaledHeight = containerHeight
            }
            // Half of the overflow is cut off on each side. In the 1440×1920 case offsetX is 180,
            // so a finder at x = 0 maps to 180 / 1440 = 0.125.
            val offsetX = (scaledWidth - containerWidth) / 2
            val offsetY = (scaledHeight - containerHeight) / 2
            val top = clampUnit((finderFrame.top + offsetY) / scaledHeight.toFloat())
            val left = clampUnit((finderFrame.left + offsetX) / scaledWidth.toFloat())
            val bottom = clampUnit((offsetY + finderFrame.bottom) / scaledHeight.toFloat())
            val right = clampUnit((offsetX + finderFrame.right) / scaledWidth.toFloat())
            RectF(left, top, right, bottom)
        }

        // Part of the frame that is visible in the view, in 0..1 coordinates.
        val visibleArea: RectF = if (previewMode == PreviewMode.FIT_IN) {
            // In FIT_IN mode the whole frame is shown, so the whole frame counts as visible.
            RectF(0f, 0f, 1f, 1f)
        } else {
            val viewW = measuredWidth
            val viewH = measuredHeight
            val frameH = frameHeight.toDouble()
            val heightRatio = viewH / frameH
            val frameW = frameWidth.toDouble()
            val widthRatio = viewW / frameW
            val scaledHeight: Int
            val scaledWidth: Int
            // Cover-scales the frame to the view and keeps the centred part. For a 1080×1920 view
            // and a 1500×1000 frame, the frame is scaled to 2880×1920 with offsetX 900, which
            // gives a visible left of 0.3125 and right of 0.6875.
            if (heightRatio > widthRatio) {
                scaledWidth = (frameW * heightRatio).toInt()
                scaledHeight = viewH
            } else {
                scaledHeight = (frameH * widthRatio).toInt()
                scaledWidth = viewW
            }
            val offsetX = (scaledWidth - viewW) / 2
            val offsetY = (scaledHeight - viewH) / 2
            val top = clampUnit(offsetY / scaledHeight.toFloat())
            val left = clampUnit(offsetX / scaledWidth.toFloat())
            val bottom = clampUnit((scaledHeight - offsetY) / scaledHeight.toFloat())
            val right = clampUnit((scaledWidth - offsetX) / scaledWidth.toFloat())
            RectF(left, top, right, bottom)
        }

        // Turns the relative finder rectangle into frame pixels, e.g. left 0.125 on a
        // 1500-pixel-wide frame gives 187.
        val cropRect: Rect? = if (finderRect != null) {
            val rect = Rect(
                (finderRect.left * frameWidth).toInt(),
                (finderRect.top * frameHeight).toInt(),
                (frameWidth * finderRect.right).toInt(),
                (frameHeight * finderRect.bottom).toInt()
            )
            // If the finder rectangle lies outside the frame or is empty, the whole tick is
            // skipped: no handler gets this frame, and it is closed at once.
            if (rect.left < 0 || rect.left > frameWidth ||
                rect.top < 0 || rect.top > frameHeight ||
                rect.right < 0 || rect.right > frameWidth ||
                rect.bottom < 0 || rect.bottom > frameHeight || rect.width() <= 0 || rect.height() <= 0
            ) {
                logger.e("Camera", "Finder overlay layout does not fit to the Camera preview frame.")
                currentFrame?.close()
                return
            }
            val finderPolygon = listOf(
                PointF(finderRect.left, finderRect.top),
                PointF(finderRect.right, finderRect.top),
                PointF(finderRect.right, finderRect.bottom),
                PointF(finderRect.left, finderRect.bottom)
            )
            rect
        } else {
            null
        }

        // Keyed by cropping mode, so handlers that share a mode get the same map entry. The full
        // frame is entered first.
        val frameImages = LinkedHashMap<FrameCroppingMode, ImageRef>()
        val cropRects = LinkedHashMap<FrameCroppingMode, Rect>()
        val frame = currentFrame!!
        frameImages[FullFrame] = frame
        // A copy taken under the lock; delivery walks this copy, so adding or removing handlers
        // during delivery does not affect this frame.
        val handlers = synchronized(frameHandlers) { frameHandlers.toList() }
        for (handler in handlers) {
            val croppingMode = handler.frameCroppingMode
            // Handlers that want the full frame use the entry already stored above.
            if (croppingMode == FullFrame) {
                continue
            }
            // Without a finder crop there is no modified rectangle, and the handler gets the
            // uncropped frame. The rotation passed is 0.
            val modifiedRect = cropRect?.let {
                CameraImageUtils.calculateModifiedRect(
                    croppingMode,
                    it,
                    frame.info().getOrThrow().width,
                    frame.info().getOrThrow().height,
                    0
                )
            }
            // If cropping fails or returns no image, the uncropped frame is used instead.
            val croppedImage = if (modifiedRect != null) {
                val result = GalleroSdkImageManipulator.create().cropRect(frame, RectF(modifiedRect))
                (if (result is Result.Success) result.data else frame) ?: frame
            } else {
                frame
            }
            frameImages[croppingMode] = croppedImage
            if (modifiedRect != null) {
                cropRects[croppingMode] = modifiedRect
            }
        }

        // The uncropped frame is only kept when a handler asks for it.
        if (cropRect != null && handlers.none { it.frameCroppingMode == FullFrame }) {
            // Only removed when a crop was made and no handler needs the full frame.
            frameImages[FullFrame]?.close()
            frameImages.remove(FullFrame)
        }

        // Once one handler returns true, the rest skip this frame. Handlers whose mode has no
        // image in the map are skipped too.
        var frameConsumed = false
        for (handler in handlers) {
            if (frameConsumed) {
                continue
            }
            val image = frameImages[handler.frameCroppingMode] ?: continue
            val rect = cropRects[handler.frameCroppingMode]
            // The reported frame size is the size of the downscaled bitmap, always with rotation 0
            // and the back-facing camera.
            val width = previewBitmap?.width!!
            val height = previewBitmap?.height!!
            frameConsumed = handler.processFrame(
                CameraFrame(image, width, height, 0, rect, visibleArea, 0, 0, CameraFacing.BACK, false)
            )
        }
        // Every image is closed as soon as delivery ends, so a handler cannot use its image after
        // processFrame returns.
        for (image in frameImages.values) {
            image.close()
        }
        frameImages.clear()
    }

    /**
     * Throwing a CancellationException ends the launched coroutine as an ordinary cancellation
     * rather than a crash.
     */
    private fun CoroutineScope.ensureNoError() {
        if (errorShown) {
            throw CancellationException("Cancelled due to error shown.")
        }
    }

    /**
     * Returns null when no captured image path is configured, or when the file is missing or
     * empty; a missing or empty file also reports an error.
     */
    private fun loadTakenPictureImage(): ImageRef? {
        val capturedImagePath = configuration.imageSource.capturedImagePath ?: return null
        val file = File(checkFileSchema(capturedImagePath))
        if (isFileMissing(file)) {
            return null
        }
        return ImageRef.fromPath(file.absolutePath)
    }

    /**
     * Only the byte length is compared, so a new file of the same length is not detected. A
     * deleted file reads as length 0 and triggers a reload, which then waits for the file to
     * return.
     */
    private fun shouldReloadFrame(path: String): Boolean {
        if (!configuration.reloadFrameOnChange) {
            return false
        }
        return frameFileLength != File(path).length()
    }

    /**
     * Scales the longer side down to maxImageSideSize, e.g. 4000×3000 scales by 0.48 to 1920×1440.
     * A bitmap already within the limit is returned as the same object.
     */
    fun downscaleBitmap(bitmap: Bitmap, maxImageSideSize: Int = 1920): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        if (width <= maxImageSideSize && height <= maxImageSideSize) {
            return bitmap
        }
        val matrix = Matrix()
        if (width > maxImageSideSize || height > maxImageSideSize) {
            val scale = maxImageSideSize / (if (width > height) width.toFloat() else height.toFloat())
            matrix.postScale(scale, scale)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
    }

    /**
     * Waits for the frame file, decodes and downscales it, and then sizes the preview from the
     * view and the bitmap. The image is set on the UI thread, followed by the polygon and finder
     * layout. Every failure is reported rather than thrown.
     */
    private suspend fun loadFrame(path: String) {
        if (errorShown) {
            return
        }
        var file = File(path)
        // The file may still be being written, so wait for it a limited number of times.
        while (frameReadAttempts < maxFrameReadAttempts && !(file.exists() && file.length() > 0L)) {
            delay(retryDelayMs)
            frameReadAttempts++
            logger.w(
                "GalleroMockCameraView",
                "Attempt $frameReadAttempts to re-read frame image file: ${file.absolutePath}"
            )
            // A fresh File is made on each try before the existence and length are checked again.
            file = File(path)
        }
        if (!file.exists() || file.length() == 0L) {
            reportError("Frame image file (${file.absolutePath}) not found or is of zero length.")
            return
        }
        // Reset only after a successful read, so each later reload gets the full number of retries
        // again.
        frameReadAttempts = 0
        frameFileLength = file.length()
        // Loaded with encryption disabled, since the frame is a plain file given by the
        // configuration.
        val image = ImageRef.fromPath(
            file.absolutePath,
            PathImageLoadOptions(encryptionMode = EncryptionMode.DISABLED)
        )
        // The reference is closed right after decoding, because only the bitmap is kept.
        val decodedBitmap = image?.let { ref ->
            ref.toBitmap().getOrNull().also { ref.close() }
        }
        val bitmap = decodedBitmap?.let { downscaleBitmap(it, 1920) }
        // Stored before the null check, so a failed decode clears any frame loaded earlier.
        previewBitmap = bitmap
        if (bitmap == null) {
            reportError("Failed to decode bitmap from file: ${file.absolutePath}")
            return
        }
        // In FILL_IN mode the preview matches the view along its longer side; in FIT_IN mode,
        // along its shorter side. For a 1920×1080 view and a 1920×1440 bitmap, FILL_IN gives
        // 1920×1440 and FIT_IN gives 1440×1080. The setters then round each size down to an even
        // number.
        if (previewMode == PreviewMode.FILL_IN) {
            if (viewHeight <= viewWidth) {
                previewWidth = viewWidth
                previewHeight = bitmap.height * viewWidth / bitmap.width
            } else {
                previewHeight = viewHeight
                previewWidth = bitmap.width * viewHeight / bitmap.height
            }
        } else {
            if (viewHeight <= viewWidth) {
                previewHeight = viewHeight
                previewWidth = bitmap.width * viewHeight / bitmap.height
            } else {
                previewWidth = viewWidth
                previewHeight = bitmap.height * viewWidth / bitmap.width
            }
        }
        // The bitmap is set on the UI thread, and the nested views are resized on the main
        // dispatcher, after the preview size above has been decided.
        post { setPreviewBitmap(bitmap) }
        withContext(Dispatchers.Main) {
            adjustNestedViewsSize()
        }
    }

    /**
     * Besides returning true, a missing or empty file reports an error, which also stops the
     * preview loop.
     */
    private fun isFileMissing(file: File): Boolean {
        if (file.exists() && file.length() != 0L) {
            return false
        }
        reportError(" image file (${file.absolutePath}) not found or is of zero length.")
        return true
    }

    /**
     * errorShown is set at once, while the text is shown later on the lifecycle scope, so the
     * loop's next ensureNoError already sees the error. With no lifecycle owner, the message is
     * only logged.
     */
    private fun reportError(message: String) {
        logger.e("GalleroMockCameraView", message)
        viewLifecycleScope?.launch {
            binding.textView.text = message
            binding.textView.isVisible = true
        }
        errorShown = true
    }

    override fun autoFocus() {
        // No-op.
    }

    override fun continuousFocus() {
        // No-op.
    }

    override fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean) {
        // No-op.
    }

    override fun lockMinFocusDistance(lock: Boolean) {
        // No-op.
    }

    override fun setShutterSound(enabled: Boolean) {
        // No-op.
    }

    override fun takePicture(acquireFocus: Boolean) {
        takePicture(acquireFocus, false)
    }

    /**
     * The picture-request callbacks fire before the image is loaded, so they are called even when
     * no picture follows.
     */
    override fun takePicture(acquireFocus: Boolean, isCapturedAutomatically: Boolean) {
        // Skipped only while a known owner is below STARTED. With no owner the check passes, but
        // viewLifecycleScope is then null, so no job starts.
        if (lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == false) {
            return
        }
        takePictureJob = viewLifecycleScope?.launch {
            ensureNoError()
            takePictureCallbacks.forEach { it.onTakePictureRequested() }
            val image = loadTakenPictureImage() ?: return@launch
            // As with the real camera, the callbacks own the picture (the camera views hand it on later).
            pictureCallbacks.forEach { it.onPictureTakenInternal(image, lockedOrientation, emptyList(), isCapturedAutomatically) }
        }
    }

    override fun setLiveScannerResolution(scannerResolution: CameraLiveScannerResolution) {
        // No-op.
    }

    override fun setForceMaxSnappingQuality(enabled: Boolean) {
        // No-op.
    }

    override fun setSnappingAutoAdjustment(enabled: Boolean) {
        // No-op.
    }

    override fun setForceMaxSnappingSize(enabled: Boolean) {
        // No-op.
    }

    override fun setSquareFrameSizeEnabled(enabled: Boolean) {
        // No-op.
    }

    override fun isSnapAnimationEnabled(enabled: Boolean) {
        // No-op.
    }

    /**
     * Always reads as null, and assignments are ignored.
     */
    override var pinchToZoomListener: GalleroCameraXView.PinchToZoomCallback?
        get() = null
        set(value) { }

    override fun setAnalyzerFpsLimit(fps: Float) {
        // No-op.
    }

    override fun setCameraModule(cameraModule: CameraFacing) {
        // No-op.
    }

    /**
     * Only stored. deliverFrame uses it on its next tick, but the preview size is recomputed only
     * when loadFrame runs again.
     */
    override fun setPreviewMode(mode: PreviewMode) {
        this.previewMode = mode
    }
}
