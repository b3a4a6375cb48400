/*
 * Builds the scanner screen from one inflated layout whose root is the camera container and whose
 * children are the finder overlay and the barcode polygon overlay. Three controller objects,
 * created in init, expose those views: the camera controller forwards to the container, the finder
 * controller to the finder overlay and the selection overlay controller to the polygon view.
 * initCamera wires camera events to the callback field, which only initScanningBehavior sets.
 * Camera events that come before initScanningBehavior therefore reach no one.
 */
package io.gallero.sdk.barcode.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.camera6.PictureCallback
import app.camera6.PreviewMode
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.R
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.ICameraViewController
import io.gallero.sdk.ui.IFinderViewController
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraContainerView

/**
 * The classic barcode scanner view: a camera, a finder over it and a selection overlay that draws
 * the barcodes found in the live frames. The scanner and its frame handler are set by
 * [initScanningBehavior]; until then the scanning controls do nothing.
 */
class BarcodeScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * This is the inflated layout root itself, so construction fails on the cast in init if the
     * layout's root is another view type.
     */
    private val cameraView: GalleroCameraContainerView
    private val finderOverlay: FinderOverlayView
    private val polygonsView: BarcodePolygonsView
    /**
     * This is null until initScanningBehavior. Until then the view controller's frame calls do
     * nothing and report disabled. A second initScanningBehavior replaces this reference with a
     * newly attached handler.
     */
    private var frameHandler: BarcodeScannerFrameHandler? = null
    /**
     * This is read at each event rather than captured, so a later initScanningBehavior redirects
     * camera and tap events.
     */
    private var callback: IBarcodeScannerViewCallback? = null

    val viewController: IBarcodeScannerViewController
    val finderViewController: IFinderViewController
    val selectionOverlayController: IBarcodeSelectionOverlayController

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so inflate
        // returns the layout's root rather than this view, which the cast below relies on.
        val layout = LayoutInflater.from(context).inflate(R.layout.gallero_barcode_scanner_view, this, false)
        addView(layout)
        cameraView = layout as GalleroCameraContainerView
        // The !! makes construction fail at once if the layout lacks either id.
        finderOverlay = layout.findViewById<FinderOverlayView>(R.id.finder_overlay)!!
        polygonsView = layout.findViewById<BarcodePolygonsView>(R.id.barcode_polygons_view)!!

        // Each camera call goes straight to the container; only the frame processing and interval
        // calls go through the frame handler.
        viewController = object : IBarcodeScannerViewController {
            override fun startPreview() = cameraView.startPreview()

            override fun stopPreview() = cameraView.stopPreview()

            override fun restartPreview() = cameraView.restartPreview()

            override fun continuousFocus() = cameraView.continuousFocus()

            override fun takePicture(acquireFocus: Boolean) = cameraView.takePicture(acquireFocus)

            override fun useFlash(flash: Boolean) = cameraView.useFlash(flash)

            override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
                cameraView.lifecycleOwner = lifecycleOwner
            }

            override fun setFrameProcessingEnabled(value: Boolean) {
                frameHandler?.isEnabled = value
            }

            override fun isFrameProcessingEnabled(): Boolean = frameHandler?.isEnabled ?: false

            override fun setBarcodeScanningInterval(scanningIntervalMs: Long) {
                frameHandler?.setScanningInterval(scanningIntervalMs)
            }
        }

        // The add...Placeholder methods forward to the overlay's set...Placeholder methods.
        finderViewController = object : IFinderViewController {
            override fun setFinderInset(left: Int?, top: Int?, right: Int?, bottom: Int?) =
                finderOverlay.setFinderInset(left, top, right, bottom)

            override fun setFinderMinPadding(padding: Int) = finderOverlay.setFinderMinPadding(padding)

            override fun setSafeAreaInset(left: Int?, top: Int?, right: Int?, bottom: Int?) =
                finderOverlay.setSafeAreaInset(left, top, right, bottom)

            override fun setRequiredAspectRatios(requiredAspectRatios: List<AspectRatio>) =
                finderOverlay.setRequiredAspectRatios(requiredAspectRatios)

            override fun setStrokeColor(strokeColor: Int) = finderOverlay.setStrokeColor(strokeColor)

            override fun setOverlayColor(overlayColor: Int) = finderOverlay.setOverlayColor(overlayColor)

            override fun setStrokeWidth(strokeWidth: Int) = finderOverlay.setStrokeWidth(strokeWidth)

            override fun addTopPlaceholder(view: View) = finderOverlay.setTopPlaceholder(view)

            override fun addBottomPlaceholder(view: View) = finderOverlay.setBottomPlaceholder(view)

            override fun addFinderPlaceholder(view: View) = finderOverlay.setFinderPlaceholder(view)

            override fun setAutoSnapProgressEnabled(enabled: Boolean) = finderOverlay.setAutoSnapProgressEnabled(enabled)

            override fun setAutoSnappingProgressStrokeColor(color: Int) = finderOverlay.setAutoSnappingProgressStrokeColor(color)

            override fun setAutoSnappingProgressStrokeWidth(width: Int) = finderOverlay.setAutoSnappingProgressStrokeWidth(width)

            // GONE rather than INVISIBLE, so a hidden finder also gives up its layout space.
            override fun setFinderEnabled(enabled: Boolean) {
                finderOverlay.visibility = if (enabled) VISIBLE else GONE
            }
        }

        selectionOverlayController = object : IBarcodeSelectionOverlayController {
            // Setting this changes two things at once, the polygon view's processing flag and its
            // visibility, and false hides the view with GONE. The getter reads only the flag, so a
            // visibility changed elsewhere is not reflected.
            override var enabled: Boolean
                get() = polygonsView.getProcessingEnabled()
                set(value) {
                    polygonsView.setProcessingEnabled(value)
                    polygonsView.visibility = if (value) VISIBLE else GONE
                }

            // The delegates pass straight through to the polygon view's getters and setters; only
            // the highlight delegate may be null.
            override var barcodeAppearanceDelegate: BarcodePolygonsView.BarcodeAppearanceDelegate
                get() = polygonsView.getBarcodeAppearanceDelegate()
                set(value) = polygonsView.setBarcodeAppearanceDelegate(value)

            override var barcodeHighlightedDelegate: BarcodePolygonsView.BarcodeHighlightDelegate?
                get() = polygonsView.getBarcodeHighlightDelegate()
                set(value) = polygonsView.setBarcodeHighlightDelegate(value)

            override var barcodeStringDelegate: BarcodePolygonsView.BarcodeStringDelegate
                get() = polygonsView.getStringValueDelegate()
                set(value) = polygonsView.setStringValueDelegate(value)
        }
    }

    /** Fills the view with the preview and reports the camera opening and taken pictures to the callback. */
    fun initCamera() {
        cameraView.setPreviewMode(PreviewMode.FILL_IN)
        // Continuous focus is restarted before the callback hears of the opening, so any focus
        // call the callback makes comes after it.
        cameraView.setCameraOpenCallback {
            cameraView.continuousFocus()
            callback?.onCameraOpen()
        }
        // The callback field is read when a picture arrives, not when initCamera runs, so
        // initCamera may be called before initScanningBehavior.
        cameraView.addPictureCallback(object : PictureCallback() {
            override fun onPictureTaken(image: ImageRef, captureInfo: CaptureInfo) {
                callback?.onPictureTaken(image, captureInfo)
            }
        })
    }

    /**
     * Attaches a frame handler with [barcodeScanner] to the camera. Each frame's result goes to the
     * selection overlay and then to [resultHandler]; taps on the overlay go to [callback].
     */
    fun initScanningBehavior(
        barcodeScanner: BarcodeScanner,
        resultHandler: BarcodeScannerFrameHandler.ResultHandler?,
        callback: IBarcodeScannerViewCallback?
    ) {
        this.callback = callback
        // With a null resultHandler, the overlay's handler is the only one added to the frame
        // handler.
        frameHandler = BarcodeScannerFrameHandler.attach(cameraView, barcodeScanner).also {
            it.addResultHandler(polygonsView.getBarcodesResultHandler())
            resultHandler?.let { handler -> it.addResultHandler(handler) }
        }
        // The listener reads the callback through this@BarcodeScannerView at click time, so it
        // follows any later replacement of the callback.
        polygonsView.setPolygonValueClickListener(object : BarcodePolygonsView.PolygonValueClickListener {
            override fun onClick(barcodeItem: BarcodeItem) {
                this@BarcodeScannerView.callback?.onSelectionOverlayBarcodeClicked(barcodeItem)
            }
        })
    }
}

/** The camera controls of a barcode scanner view, with frame processing and the scanning interval. */
interface IBarcodeScannerViewController : ICameraViewController {
    /**
     * Before initScanningBehavior there is no frame handler, so the setter does nothing and the
     * getter answers false.
     */
    fun setFrameProcessingEnabled(value: Boolean)

    fun isFrameProcessingEnabled(): Boolean

    /** The time after a frame with barcodes during which further frames are skipped. */
    fun setBarcodeScanningInterval(scanningIntervalMs: Long)
}

/** The overlay that draws the found barcodes over the preview and lets the user tap them. */
interface IBarcodeSelectionOverlayController {
    var enabled: Boolean
    var barcodeAppearanceDelegate: BarcodePolygonsView.BarcodeAppearanceDelegate
    var barcodeHighlightedDelegate: BarcodePolygonsView.BarcodeHighlightDelegate?
    var barcodeStringDelegate: BarcodePolygonsView.BarcodeStringDelegate
}
