/*
 * Hosts a camera preview with a finder overlay and a document polygon, and exposes them through
 * four controller objects that forward settings to the camera container, the polygon view, the
 * finder overlay or the document scanner. The constructor inflates the layout and builds the
 * controllers. initCamera then wires the camera-open and picture callbacks. initScanningBehavior
 * attaches a frame handler and an auto-snapping controller to the camera and routes detection
 * results and snapping progress to both overlays. Scanner-dependent controls do nothing until
 * initScanningBehavior has run, frame processing and auto-snapping both start disabled, and window
 * attach and detach reset the auto-snapping controller.
 */
package io.gallero.sdk.document.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner

import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.document.DocumentAutoSnappingController
import io.gallero.sdk.document.DocumentScannerFrameHandler
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.PolygonView
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

import app.camera6.CameraFacing
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import app.camera6.ImageCapturedListener
import app.camera6.PictureCallback
import app.camera6.PreviewMode

import camera.autosnap.AutoSnappingCallback

import databinding.DocumentScannerBinding

/**
 * The four controller properties are fixed in init. The scanner, frame handler, auto-snapping
 * controller and callback stay null until initScanningBehavior sets them.
 */
open class DocumentScannerView(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IDocumentScannerView {

    final override val viewController: IDocumentScannerViewController

    final override val cameraConfiguration: IDocumentScannerViewCameraConfiguration

    final override val polygonConfiguration: IDocumentScannerPolygonViewController

    final override val finderViewController: IDocumentFinderViewController

    /**
     * Assigned once in init; every controller method reaches the finder overlay, polygon view or
     * camera container through it.
     */
    private var binding: DocumentScannerBinding

    /**
     * Created in initScanningBehavior. Before that, the auto-snapping setters do nothing and
     * getAutoSnappingEnabled returns false.
     */
    private var autoSnappingController: DocumentAutoSnappingController? = null

    private var documentScanner: DocumentScanner? = null

    /**
     * Null until initScanningBehavior, so isFrameProcessingEnabled reports false and
     * setFrameProcessingEnabled is ignored before then.
     */
    private var documentScannerFrameHandler: DocumentScannerFrameHandler? = null

    /**
     * Receives camera-open and picture-taken events. It is the last field set in
     * initScanningBehavior, so events that arrive earlier reach no one.
     */
    private var documentScannerViewInterface: IDocumentScannerViewCallback? = null

    companion object {
        /**
         * Used as the postDelayed delay before doOnCameraOpen runs when the camera factory is not
         * a CameraXConfig.
         */
        private const val CAMERA_OPENED_DELAY_MILLIS = 300L

        /**
         * Width 21.0 to height 29.7, a ratio of about 0.707; initCamera passes it to the finder
         * overlay as its only required ratio.
         */
        private val A4_ASPECT_RATIO: AspectRatio = AspectRatio(21.0, 29.7) //A4
    }

    init {
        // The layout is inflated unattached and then added as the single child. The root must be a
        // GalleroCameraContainerView for the cast in the binding to succeed. A missing finder or
        // polygon view throws with the resource name.
        val layout = LayoutInflater.from(context).inflate(
                R.layout.gallero_sdk_document_scanner_view_merge, this, false
        )
        addView(layout)
        // Bind the child views of the inflated layout
        val finderOverlay = layout.findViewById<FinderOverlayView>(R.id.finder_overlay)
                ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.finder_overlay))
        val polygonView = layout.findViewById<PolygonView>(R.id.polygon_view)
                ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.polygon_view))
        binding = DocumentScannerBinding(finderOverlay, polygonView, layout as GalleroCameraContainerView)
        // Camera calls go straight to the camera container. Frame-processing, auto-snapping and
        // scanner settings go through fields filled by initScanningBehavior and do nothing while
        // those fields are null.
        viewController = object : IDocumentScannerViewController {
            override fun startPreview() = binding.galleroCameraView.startPreview()

            override fun stopPreview() = binding.galleroCameraView.stopPreview()

            override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) { binding.galleroCameraView.lifecycleOwner = lifecycleOwner }

            // acquireFocus is passed through unchanged. The capture listener set in doOnCameraOpen
            // stops the preview after each image, so restartPreview or startPreview is needed to
            // see frames again.
            override fun takePicture(acquireFocus: Boolean) = binding.galleroCameraView.takePicture(acquireFocus)

            override fun setFrameProcessingEnabled(value: Boolean) {
                documentScannerFrameHandler?.isEnabled = value
            }

            override fun useFlash(flash: Boolean) = binding.galleroCameraView.useFlash(flash)

            override fun restartPreview() = binding.galleroCameraView.restartPreview()

            override fun isFrameProcessingEnabled(): Boolean = documentScannerFrameHandler?.isEnabled ?: false

            // Turning auto-snapping off also clears any snap countdown drawn on the polygon view.
            // Turning it on draws nothing until the controller reports progress through the state
            // listener.
            override fun setAutoSnappingEnabled(value: Boolean) {
                autoSnappingController?.apply {
                    isEnabled = value
                    if (!value) {
                        binding.polygonView.onAutoSnappingCanceled()
                    }
                }
            }

            override fun setAutoSnappingSensitivity(sensitivity: Float) {
                autoSnappingController?.setSensitivity(sensitivity)
            }

            override fun getAutoSnappingEnabled(): Boolean {
                return autoSnappingController?.isEnabled ?: false
            }

            override fun continuousFocus() {
                binding.galleroCameraView.continuousFocus()
            }

            // Each scanner setter copies the current configuration, replaces one field of its
            // parameters through a data-class copy, and writes the whole configuration back, so
            // the other parameters keep their values. A null list is stored as an empty list.
            override fun setRequiredAspectRatios(requiredAspectRatios: List<AspectRatio>?) {
                documentScanner?.apply {
                    val config = copyCurrentConfiguration()
                    config.parameters =
                            config.parameters.copy(aspectRatios = requiredAspectRatios ?: emptyList())
                    setConfiguration(config)
                }
            }

            // Only ignoreOrientationMismatch changes; the aspect ratios and scores already in the
            // configuration are carried over by the copy.
            override fun setIgnoreOrientationMismatch(ignoreOrientationMistmatch: Boolean) {
                documentScanner?.apply {
                    val config = copyCurrentConfiguration()
                    config.parameters =
                            config.parameters.copy(ignoreOrientationMismatch = ignoreOrientationMistmatch)
                    setConfiguration(config)
                }
            }

            // The score is truncated to Int before it is stored, so 75.6 becomes 75 and 0.9
            // becomes 0.
            override fun setAcceptedAngleScore(acceptedAngleScore: Double) {
                documentScanner?.apply {
                    val config = copyCurrentConfiguration()
                    config.parameters = config.parameters.copy(acceptedAngleScore = acceptedAngleScore.toInt())
                    setConfiguration(config)
                }
            }

            override fun setAcceptedSizeScore(acceptedSizeScore: Double) {
                documentScanner?.apply {
                    val config = copyCurrentConfiguration()
                    config.parameters = config.parameters.copy(acceptedSizeScore = acceptedSizeScore.toInt())
                    setConfiguration(config)
                }
            }

            // The same truncation applies here: a threshold of 49.99 is stored as 49.
            override fun setAcceptedBrightnessThreshold(acceptedBrightnessThreshold: Double) {
                documentScanner?.apply {
                    val config = copyCurrentConfiguration()
                    config.parameters =
                            config.parameters.copy(acceptedBrightnessThreshold = acceptedBrightnessThreshold.toInt())
                    setConfiguration(config)
                }
            }

            override fun setAcceptedAspectRatioScore(acceptedAspectRatioScore: Double) {
                documentScanner?.apply {
                    val config = copyCurrentConfiguration()
                    config.parameters =
                            config.parameters.copy(acceptedAspectRatioScore = acceptedAspectRatioScore.toInt())
                    setConfiguration(config)
                }
            }
        }

        // Every member forwards to the camera container. delayAfterFocusCompleteMs reads and
        // writes the container's property directly and keeps no copy here.
        cameraConfiguration = object : IDocumentScannerViewCameraConfiguration {
            // The when covers both orientation modes, and each one calls the matching lock method
            // with true.
            override fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) =
                    when (cameraOrientationMode) {
                        CameraOrientationMode.PORTRAIT -> binding.galleroCameraView.lockToPortrait(true)
                        CameraOrientationMode.LANDSCAPE -> binding.galleroCameraView.lockToLandscape(true)
                    }

            override fun setCameraPreviewMode(cameraPreviewMode: PreviewMode) {
                binding.galleroCameraView.setPreviewMode(cameraPreviewMode)
            }

            override fun setShutterSound(enabled: Boolean) {
                binding.galleroCameraView.setShutterSound(enabled)
            }

            override var delayAfterFocusCompleteMs: Long
                get() = binding.galleroCameraView.delayAfterFocusCompleteMs
                set(value) {
                    binding.galleroCameraView.delayAfterFocusCompleteMs = value
                }

            override fun setAutoFocusOnTouch(enabled: Boolean) {
                binding.galleroCameraView.setAutoFocusOnTouch(enabled)
            }

            override fun setCameraModule(cameraModule: CameraFacing) {
                binding.galleroCameraView.setCameraModule(cameraModule)
            }

            override fun setForceMaxSnappingSize(enabled: Boolean) {
                binding.galleroCameraView.setForceMaxSnappingSize(enabled)
            }

            override fun setForceMaxSnappingQuality(enabled: Boolean) {
                binding.galleroCameraView.setForceMaxSnappingQuality(enabled)
            }

            override fun setPhysicalZoomRange(zoomRange: ZoomRange) {
                binding.galleroCameraView.setPhysicalZoomRange(zoomRange)
            }

            override fun setPhysicalZoomRatio(zoomRatio: Float) {
                binding.galleroCameraView.setPhysicalZoom(zoomRatio)
            }

            override fun lockMinFocusDistance(lock: Boolean) {
                binding.galleroCameraView.lockMinFocusDistance(lock)
            }

            override fun setAnalyzerFpsLimit(fps: Float) {
                binding.galleroCameraView.setAnalyzerFpsLimit(fps)
            }
        }

        // Forwards drawing settings to the polygon view. The OK colour setters are separate from
        // the plain stroke and fill colours.
        polygonConfiguration = object : IDocumentScannerPolygonViewController {
            override fun setPolygonViewVisible(isVisible: Boolean) {
                // GONE removes the polygon view from layout as well as hiding it.
                binding.polygonView.setVisibility(if (isVisible) VISIBLE else GONE)
            }

            override fun setPolygonCornerRadius(radius: Int) = binding.polygonView.setCornerRadius(radius)

            override fun setPolygonStrokeColor(color: Int) = binding.polygonView.setStrokeColor(color)

            override fun setPolygonFillColor(color: Int) = binding.polygonView.setFillColor(color)

            override fun setPolygonFillColorOK(color: Int) = binding.polygonView.setFillColorOK(color)

            override fun setPolygonStrokeColorOK(color: Int) = binding.polygonView.setStrokeColorOK(color)

            override fun setPolygonStrokeWidth(width: Int) {
                binding.polygonView.setStrokeWidth(width)
            }

            override fun setPolygonDrawShadows(enabled: Boolean) {
                binding.polygonView.setDrawShadows(enabled)
            }

            override fun setPolygonAutoSnapProgressEnabled(enabled: Boolean) {
                binding.polygonView.setAutoSnapProgressEnabled(enabled)
            }

            override fun setPolygonAutoSnappingProgressStrokeWidth(width: Int) {
                binding.polygonView.setAutoSnappingProgressStrokeWidth(width)
            }

            override fun setPolygonAutoSnappingProgressStrokeColor(color: Int) {
                binding.polygonView.setAutoSnappingProgressStrokeColor(color)
            }
        }

        // Forwards to the finder overlay. Null insets are passed on unchanged for the overlay to
        // handle.
        finderViewController = object : IDocumentFinderViewController {
            override fun setFinderInset(
                    left: Int?,
                    top: Int?,
                    right: Int?,
                    bottom: Int?
            ) = binding.finderOverlay.setFinderInset(left, top, right, bottom)

            override fun setFinderMinPadding(padding: Int) = binding.finderOverlay.setFinderMinPadding(padding)

            override fun setSafeAreaInset(
                    left: Int?,
                    top: Int?,
                    right: Int?,
                    bottom: Int?
            ) = binding.finderOverlay.setSafeAreaInset(left, top, right, bottom)

            override fun setFinderEnabled(enabled: Boolean) {
                // Hiding the finder also uses GONE, the same as the polygon visibility toggle.
                binding.finderOverlay.visibility = if (enabled) VISIBLE else GONE
            }

            // Changes only what the finder overlay draws. viewController.setRequiredAspectRatios
            // is the method that changes the scanner's configuration.
            override fun setRequiredAspectRatios(requiredAspectRatios: List<AspectRatio>) = binding.finderOverlay.setRequiredAspectRatios(requiredAspectRatios)

            // Each add*Placeholder method calls the overlay's matching set*Placeholder method.
            override fun addTopPlaceholder(view: View) = binding.finderOverlay.setTopPlaceholder(view)

            override fun addFinderPlaceholder(view: View) = binding.finderOverlay.setFinderPlaceholder(view)

            override fun addBottomPlaceholder(view: View) = binding.finderOverlay.setBottomPlaceholder(view)

            override fun setStrokeColor(strokeColor: Int) = binding.finderOverlay.setStrokeColor(strokeColor)

            override fun setStrokeWidth(strokeWidth: Int) = binding.finderOverlay.setStrokeWidth(strokeWidth)

            override fun setOverlayColor(overlayColor: Int) = binding.finderOverlay.setOverlayColor(overlayColor)

            override fun setAutoSnapProgressEnabled(enabled: Boolean) = binding.finderOverlay.setAutoSnapProgressEnabled(enabled)

            override fun setAutoSnappingProgressStrokeWidth(width: Int) =
                    binding.finderOverlay.setAutoSnappingProgressStrokeWidth(width)

            override fun setAutoSnappingProgressStrokeColor(color: Int) =
                    binding.finderOverlay.setAutoSnappingProgressStrokeColor(color)
        }
    }

    /**
     * Runs once the camera reports it is open. It installs a listener that stops the preview after
     * every capture, starts continuous focus, and then tells the callback, if one is set.
     */
    private fun doOnCameraOpen() {
        binding.galleroCameraView.setCaptureCallback(object : ImageCapturedListener {
            override fun onImageCaptured() = binding.galleroCameraView.stopPreview()
        })
        binding.galleroCameraView.continuousFocus()
        documentScannerViewInterface?.onCameraOpen()
    }

    /**
     * Forces FILL_IN preview mode and registers the camera-open and picture callbacks. It also
     * sets A4 as the finder's required ratio, so a preview mode chosen earlier through
     * cameraConfiguration is replaced here.
     */
    override fun initCamera() {
        binding.galleroCameraView.setPreviewMode(PreviewMode.FILL_IN)
        binding.galleroCameraView.setCameraOpenCallback {
            // With a CameraXConfig factory, the open work runs at once inside the callback.
            if (CameraFactoryHolder.factory is CameraXConfig) {
                doOnCameraOpen()
            } else {
                // Other camera implementations get a short delay before the open callback runs
                binding.galleroCameraView.postDelayed(
                        { doOnCameraOpen() },
                        CAMERA_OPENED_DELAY_MILLIS
                )
            }
        }
        // Each captured image and its capture info go to the view callback. The elvis to Unit
        // keeps the expression's type when no callback is registered.
        binding.galleroCameraView.addPictureCallback(object : PictureCallback() {
            override fun onPictureTaken(
                    image: ImageRef,
                    captureInfo: CaptureInfo
            ) = documentScannerViewInterface?.onPictureTaken(image, captureInfo) ?: Unit
        })
        binding.finderOverlay
            .setRequiredAspectRatios(listOf(A4_ASPECT_RATIO))
    }

    /**
     * Stores the scanner and builds the frame pipeline: the frame handler and auto-snapping
     * controller both attach to the camera container using the same scanner. Detection results
     * feed the polygon view and an optional caller handler.
     */
    override fun initScanningBehavior(
            documentScanner: DocumentScanner,
            documentScannerResultHandler: DocumentScannerFrameHandler.ResultHandler?,
            callback: IDocumentScannerViewCallback?
    ) {
        this.documentScanner = documentScanner

        // The auto-snapping controller is created inside also, so it already exists when its
        // enabled flag and listener are set below.
        documentScannerFrameHandler = DocumentScannerFrameHandler.attach(binding.galleroCameraView, documentScanner).also {
            autoSnappingController = DocumentAutoSnappingController.attach(binding.galleroCameraView, documentScanner)

            // By default we don't run anything here.
            it.isEnabled = false

            // The polygon view's handler is added first, then the caller's handler if one was
            // given; a null resultHandler adds nothing.
            it.addResultHandler(binding.polygonView.documentScannerResultHandler)
            documentScannerResultHandler?.let { resultHandler ->
                it.addResultHandler(resultHandler)
            }

            // Auto-snapping starts off, like frame processing. The listener passes each snapping
            // state to both the polygon view and the finder overlay, so their progress displays
            // stay in step.
            autoSnappingController?.isEnabled = false
            autoSnappingController?.stateListener = (object : AutoSnappingCallback {
                // The countdown in ms goes unchanged to both views.
                override fun onAutoSnappingIn(ms: Long) {
                    binding.polygonView.onAutoSnappingIn(ms)
                    binding.finderOverlay.onAutoSnappingIn(ms)
                }

                override fun onAutoSnappingCanceled() {
                    binding.polygonView.onAutoSnappingCanceled()
                    binding.finderOverlay.onAutoSnappingCanceled()
                }

                override fun onAutoSnappingFinished() {
                    binding.polygonView.onAutoSnappingFinished()
                    binding.finderOverlay.onAutoSnappingFinished()
                }
            })
        }

        // Replaces any earlier callback; later camera-open and picture events go to this one.
        documentScannerViewInterface = callback
    }

    /**
     * Cleanup runs before initInternal, so each attach starts from a cleaned controller. Before
     * initScanningBehavior the controller is null and nothing happens.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        autoSnappingController?.apply {
            cleanup()
            initInternal()
        }
    }

    /**
     * Detaching only cleans up the controller; initInternal runs again on the next attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoSnappingController?.apply {
            cleanup()
        }
    }
}
