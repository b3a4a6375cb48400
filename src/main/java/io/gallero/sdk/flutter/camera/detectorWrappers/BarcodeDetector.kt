/*
 * Connects a native barcode scanner view to a Flutter widget through two method channels, one for
 * camera events and one for finder geometry. attach builds the camera, installs the frame result
 * handler and the camera callbacks, and applies the creation parameters via updateConfiguration.
 * After that, each Dart "didUpdateWidget" call runs updateConfiguration again, which compares the
 * new settings with currentConfiguration and pushes only those that changed. Frame results seed
 * cachedBarcodeItems and are passed on on the main dispatcher, while taps toggle
 * highlightedBarcodeItems; the overlay delegates read both collections. detach removes the layout
 * listener and the channel handler and empties both collections.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.camera.view.PreviewView
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import io.gallero.common.Result
import io.gallero.common.onFailure
import io.gallero.common.onSuccess
import io.gallero.common.toMap
import io.gallero.sdk.barcode.BarcodeDocumentFormats
import io.gallero.sdk.barcode.BarcodeFormatConfigurationBase
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.R
import io.gallero.sdk.barcode.ui.BarcodePolygonsView
import io.gallero.sdk.barcode.ui.BarcodeScannerView
import io.gallero.sdk.barcode.ui.IBarcodeScannerViewCallback
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.flutter.camera.config.BarcodeClassicCameraConfiguration
import io.gallero.sdk.flutter.camera.config.BarcodeItemOverlayViewConfig
import io.gallero.sdk.flutter.camera.config.BarcodeScannerConfiguration
import io.gallero.sdk.flutter.camera.config.FinderConfig
import io.gallero.sdk.flutter.camera.config.SelectionOverlayConfiguration
import io.gallero.sdk.flutter.toBarcodeClassicCameraConfiguration
import io.gallero.sdk.flutter.utils.convertDpToPx
import io.gallero.sdk.flutter.utils.convertPxToDp
import io.gallero.sdk.flutter.utils.rgbAhexToColor
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk_wrapper.barcode.extensions.uuid
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Delegating CoroutineScope to coroutineScope lets the bare launch calls in cameraCallback run in
 * that scope, with its context unless a dispatcher is passed.
 */
class BarcodeDetector(@JvmField internal val barcodeScannerView: BarcodeScannerView, private val coroutineScope: CoroutineScope, @JvmField internal val cameraChannel: MethodChannel,
                      private val finderChannel: MethodChannel, private val barcodeDetector: BarcodeScanner,
                      private val creationParams: HashMap<String, Any>, override val gson: Gson): IDetectorWrapper,
    CoroutineScope by coroutineScope {

    /**
     * Stays null until the first updateConfiguration, so on that pass every "changed" comparison
     * against it is true. Null fields in the new configuration are still skipped by their let
     * blocks.
     */
    @JvmField internal var currentConfiguration: BarcodeClassicCameraConfiguration? = null
    /**
     * Ensures the finder placeholder and its layout listener are added only once, however many
     * times the finder configuration changes.
     */
    private var finderRegistered = false
    /**
     * Keeps the placeholder so that detach can remove the layout listener from it.
     */
    private var frameLayout:FrameLayout? = null
    /**
     * Work started from the frame handler is sent back on the main dispatcher before it reaches
     * the channel-facing helpers.
     */
    internal val returnContext = Dispatchers.Main

    /**
     * Keyed by barcode uuid and read by the overlay delegates on every draw. Within this class
     * entries are only added with putIfAbsent and only removed by detach.
     */
    internal val cachedBarcodeItems: MutableMap<String, BarcodeItemOverlayViewConfig> = ConcurrentHashMap()
    /**
     * Highlight state toggled by taps and read by shouldHighlight in attach.
     */
    private val highlightedBarcodeItems = mutableSetOf<String>()

    /**
     * Receives each frame's scan result. Empty barcode lists are dropped, so nothing reaches
     * handleBarcodeResult for frames with no barcodes.
     */
    private val handler = BarcodeScannerFrameHandler.ResultHandler(
        fun(result, frame): Boolean {
            result.onSuccess {
                if(it.barcodes.isNotEmpty()) {
                    // Placeholder entries are created only when a loading text is configured.
                    // putIfAbsent keeps any entry that already exists for the uuid, so seeing the
                    // same barcode in later frames does not reset it.
                    currentConfiguration?.overlayConfiguration?.loadingText?.let {loadingString ->
                        it.barcodes.forEach {
                            val barcodeUuid = it.uuid() // unique value for each scanned barcode item
                            cachedBarcodeItems.putIfAbsent(barcodeUuid, BarcodeItemOverlayViewConfig(text = loadingString, barcodeUuid = barcodeUuid))
                        }
                    }

                    coroutineScope.launch(returnContext) {
                        handleBarcodeResult(it, this@BarcodeDetector);
                    }
                }
            }.onFailure {
                if (it is Result.OperationCanceledError) return@onFailure // A cancellation error is not an "actual error"
                coroutineScope.launch(returnContext) {
                    reportBarcodeError(this@BarcodeDetector, it);
                }
            }

            return false
        }
    )

    private fun addDetectorMethodHandler() {
        cameraChannel.setMethodCallHandler { call, result ->
            when(call.method) {
                "takePicture" -> {
                    // A missing or null "requestFocus" argument means no focus request.
                    val request = call.argument<Boolean?>("requestFocus") ?: false
                    barcodeScannerView.viewController.takePicture(request)

                    // Replies as soon as the capture is requested. The image itself arrives later
                    // through onPictureTaken.
                    result.success("success")
                }
                "didUpdateWidget" -> {
                    (call.arguments as? HashMap<String, Any>)?.let {
                        updateConfiguration(it)
                    }

                    result.success("success")
                }
            }
        }
    }

    /**
     * The returned callbacks capture cameraXView so that camera setup can work on the same
     * container found in attach.
     */
    private fun cameraCallback(cameraXView: GalleroCameraContainerView): IBarcodeScannerViewCallback {
        return object : IBarcodeScannerViewCallback {
            override fun onCameraOpen() {
                launch {
                    setupBarcodeCamera(this@BarcodeDetector, cameraXView)
                }
            }

            override fun onPictureTaken(image: ImageRef, captureInfo: CaptureInfo) {
                // Picture processing runs on Dispatchers.Default instead of the scope's own
                // context.
                launch(Dispatchers.Default) {
                    processPictureTaken(this@BarcodeDetector, image)
                }
            }

            override fun onSelectionOverlayBarcodeClicked(barcodeItem: BarcodeItem) {
                val barcodeUuid = barcodeItem.uuid()
                // Each tap flips the state. The first tap on a barcode adds its uuid and reports
                // highlighted true, and a second tap removes it and reports false.
                val isHighlighted = if (highlightedBarcodeItems.contains(barcodeUuid)) {
                    highlightedBarcodeItems.remove(barcodeUuid)

                    false
                } else {
                    highlightedBarcodeItems.add(barcodeUuid)

                    true
                }

                cameraChannel.invokeMethod("onBarcodeTap", hashMapOf(
                    "barcode" to barcodeItem.toJson().toString(),
                    "highlighted" to isHighlighted
                ))
            }
        }
    }

    /**
     * A null config turns the finder off. A config equal to oldConfig leaves the controller
     * unchanged, so repeated updates with the same finder cost nothing.
     */
    private fun configureFinderView(config: FinderConfig?, oldConfig: FinderConfig? = null) {
        val barcodeScannerView = this.barcodeScannerView
        val context = barcodeScannerView.context
        val controller = barcodeScannerView.finderViewController

        if (config == null) {
            controller.setFinderEnabled(false)
            return
        }

        if(config != oldConfig) {
            // Explicitly set transparent default colors to the finder to allow for
            // a custom Flutter overlay.
            val transparentColor = Color.TRANSPARENT
            // Both colors are set to transparent so that the Flutter side can draw the finder
            // overlay itself.
            controller.setStrokeColor(transparentColor)
            controller.setOverlayColor(transparentColor)

            config.finderAspectRatio?.let { finderAspectRatio ->
                controller.setRequiredAspectRatios(listOf(finderAspectRatio))
            }
            config.finderInsets?.let {
                // Insets arrive in dp and are converted to pixels, then truncated. For example, 16
                // dp at a density of 2 gives 32 px. Null sides are passed through as null.
                val left = it.left?.let { value -> convertDpToPx(context, value.toFloat()).toInt() }
                val top = it.top?.let { value -> convertDpToPx(context, value.toFloat()).toInt() }
                val right = it.right?.let { value -> convertDpToPx(context, value.toFloat()).toInt() }
                val bottom = it.bottom?.let { value -> convertDpToPx(context, value.toFloat()).toInt() }

                controller.setFinderInset(left, top, right, bottom)
            }

            // The placeholder view is only used to get the calculated dimensions of the finder view
            if(!finderRegistered) {
                val finderPlaceholder = FrameLayout(barcodeScannerView.context)
                registerFinderListener(finderPlaceholder)
                controller.addFinderPlaceholder(finderPlaceholder)
                finderRegistered = true
            }

            controller.setFinderEnabled(true)
        }
    }

    /**
     * Each style value is resolved in three steps: first the per-barcode override in
     * cachedBarcodeItems, then the overlay configuration, then the fallback string given to
     * rgbAhexToColor.
     */
    private fun configureSelectionOverlay(overlayConfig: SelectionOverlayConfiguration) {
        val selectionOverlayController = barcodeScannerView.selectionOverlayController
        // Replaces the appearance delegate on every configuration update, so the lambdas always
        // capture the latest overlayConfig.
        selectionOverlayController.enabled = overlayConfig.overlayEnabled
        selectionOverlayController.barcodeAppearanceDelegate = object : BarcodePolygonsView.BarcodeAppearanceDelegate {
            override fun getPolygonStyle(
                defaultStyle: BarcodePolygonsView.BarcodePolygonStyle,
                barcodeItem: BarcodeItem
            ): BarcodePolygonsView.BarcodePolygonStyle {
                // The lookup is repeated on every style request, so later changes to the cached
                // entry show up on the next draw.
                val currentBarcodeItem = cachedBarcodeItems[barcodeItem.uuid()]
                val polygonColor = currentBarcodeItem?.polygonColor ?: overlayConfig.polygonColor
                val polygonAutoselectedColor = currentBarcodeItem?.highlightedPolygonColor ?: overlayConfig.highlightedPolygonColor
                val polygonStrokeColor = currentBarcodeItem?.strokeColor ?: overlayConfig.strokeColor
                val polygonAutoselectedStrokeColor = currentBarcodeItem?.highlightedStrokeColor ?: overlayConfig.highlightedStrokeColor

                return defaultStyle.copy(
                    fillColor = rgbAhexToColor(polygonColor, "#00CFA633"),
                    fillHighlightedColor = rgbAhexToColor(polygonAutoselectedColor, "#C81A3C33"),
                    strokeColor = rgbAhexToColor(polygonStrokeColor, "#00CFA6CC"),
                    strokeHighlightedColor = rgbAhexToColor(polygonAutoselectedStrokeColor, "#C81A3CCC")
                )
            }

            override fun getTextViewStyle(
                defaultStyle: BarcodePolygonsView.BarcodeTextViewStyle,
                barcodeItem: BarcodeItem
            ): BarcodePolygonsView.BarcodeTextViewStyle {
                val currentBarcodeItem = cachedBarcodeItems[barcodeItem.uuid()]
                val textColor = currentBarcodeItem?.textColor ?: overlayConfig.textColor
                val textAutoselectedColor = currentBarcodeItem?.highlightedTextColor ?: overlayConfig.highlightedTextColor
                val textContainerColor = currentBarcodeItem?.textContainerColor ?: overlayConfig.textContainerColor
                val textContainerAutoselectedColor = currentBarcodeItem?.highlightedTextContainerColor ?: overlayConfig.highlightedTextContainerColor
                // textFormat has no hard-coded fallback. When neither source sets it, the value
                // from the configuration is passed on as it is.
                val textFormat = currentBarcodeItem?.textFormat ?: overlayConfig.textFormat

                return defaultStyle.copy(
                    textColor = rgbAhexToColor(textColor, "#000000"),
                    textHighlightedColor = rgbAhexToColor(textAutoselectedColor, "#FFFFFF"),
                    textContainerColor = rgbAhexToColor(textContainerColor, "#00CFA6CC"),
                    textContainerHighlightedColor = rgbAhexToColor(textContainerAutoselectedColor, "#C81A3CCC"),
                    textFormat = textFormat
                )
            }
        }
    }

    fun invokeErrorCallback(error: Throwable) {
        // Wraps any throwable in SBWrapperError and sends it to Dart as a map under "onError".
        cameraChannel.invokeMethod("onError", SBWrapperError(error).toJson().toMap())
    }

    private fun notifyFlutterFinder(placeholder: FrameLayout, left: Int, top: Int, right: Int, bottom: Int) {
        // Pixel bounds are converted back to dp so that Dart gets logical coordinates that match
        // the dp insets it sent.
        finderChannel.invokeMethod("finderSizeChanged", mapOf(
            "left" to convertPxToDp(placeholder.context, left.toFloat()),
            "top" to convertPxToDp(placeholder.context, top.toFloat()),
            "right" to convertPxToDp(placeholder.context, right.toFloat()),
            "bottom" to convertPxToDp(placeholder.context, bottom.toFloat())
        ))
    }
    private fun registerFinderListener(placeholder: FrameLayout) {
        frameLayout = placeholder
        placeholder.addOnLayoutChangeListener(finderListener)
    }
    /**
     * Reports only the new bounds, once for each layout change of the placeholder. The old bounds
     * are ignored.
     */
    private val finderListener = View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
        frameLayout?.let {
            notifyFlutterFinder(it, left, top, right, bottom)
        }
    }

    /**
     * Each camera setting is pushed only when it differs from oldConfig. A new value of null is
     * skipped, so clearing a setting on the Dart side leaves the previous camera state in place.
     */
    fun updateCameraViewParameters(newConfig: BarcodeClassicCameraConfiguration, oldConfig: BarcodeClassicCameraConfiguration?, cameraXView: GalleroCameraContainerView) {
        if(newConfig.flashEnabled != oldConfig?.flashEnabled) {
            newConfig.flashEnabled?.let {
                barcodeScannerView.viewController.useFlash(it)
            }
        }
        if(newConfig.cameraZoomFactor != oldConfig?.cameraZoomFactor) {
            // Maps the zoom factor linearly onto physical zoom: 0 gives 1, 0.5 gives 6.5 and 1
            // gives 12.
            newConfig.cameraZoomFactor?.let { cameraXView.setPhysicalZoom(it.toFloat() * 11 + 1)}
        }
        if(newConfig.cameraZoomRange != oldConfig?.cameraZoomRange) {
            newConfig.cameraZoomRange?.let { cameraXView.setPhysicalZoomRange(it) }
        }

        if(newConfig.minFocusDistanceLock != oldConfig?.minFocusDistanceLock) {
            newConfig.minFocusDistanceLock?.let { cameraXView.lockMinFocusDistance(it) }
        }
    }

    private fun updateConfiguration(creationParams: HashMap<String, Any>) {
        // Create new configuration from methodChannel's Parameters
        val newConfiguration = creationParams.toBarcodeClassicCameraConfiguration(gson)
        // Throws if the scanner view has no camera container with this id.
        val cameraXView = barcodeScannerView.findViewById<GalleroCameraContainerView>(R.id.gallero_camera_view)!!

        // Every step compares against currentConfiguration, which is only replaced at the end, so
        // all the checks see the previous settings.
        updateCameraViewParameters(newConfiguration, currentConfiguration, cameraXView)
        updateControllerParams(newConfiguration, currentConfiguration, barcodeScannerView)
        if(newConfiguration.cameraModule != currentConfiguration?.cameraModule) {
            newConfiguration.cameraModule?.let {
                cameraXView.setCameraModule(it)
            }
        }
        if(newConfiguration.scannerResolution != currentConfiguration?.scannerResolution) {
            newConfiguration.scannerResolution?.let {
                cameraXView.setLiveScannerResolution(it)
            }
        }
        // On the first pass touch-to-focus is always applied. After that it is applied only when
        // it changes.
        if(currentConfiguration == null || newConfiguration.touchToFocusEnabled != currentConfiguration?.touchToFocusEnabled) {
            cameraXView.setAutoFocusOnTouch(newConfiguration.touchToFocusEnabled)
        }

        // update finder view properties
        configureFinderView(newConfiguration.finder, currentConfiguration?.finder)

        // update selection overlay properties
        newConfiguration.overlayConfiguration?.let {
            // The selection overlay is reconfigured on every update, even when its configuration
            // has not changed.
            configureSelectionOverlay(it)
        }

        // update scanner configuration
        newConfiguration.scannerConfiguration?.let { updateScannerConfiguration(barcodeDetector, it) }

        // Assigned last, so that the next update diffs against exactly what was just applied.
        currentConfiguration = newConfiguration
    }

    fun updateControllerParams(newConfig: BarcodeClassicCameraConfiguration, oldConfig: BarcodeClassicCameraConfiguration?, view: BarcodeScannerView) {

        // Frame processing is switched on the first pass and afterwards only when detectionEnabled
        // changes.
        if(oldConfig == null || newConfig.detectionEnabled != oldConfig.detectionEnabled)
            view.viewController.setFrameProcessingEnabled(newConfig.detectionEnabled)
    }

    /**
     * Builds a fresh library configuration on each call. Optional fields that are not set keep the
     * library defaults, and document formats default to all when none are given.
     */
    private fun updateScannerConfiguration(barcodeDetector: BarcodeScanner, barcodeScannerConfiguration: BarcodeScannerConfiguration) {
        val barcodeFormatConfigurations =
            barcodeScannerConfiguration.barcodeFormatConfigurations?.map { BarcodeFormatConfigurationBase.invoke(it) }

        try {
            with(io.gallero.sdk.barcode.BarcodeScannerConfiguration()) {
                barcodeScannerConfiguration.accumulationConfig?.let { accumulationConfig = it }
                barcodeScannerConfiguration.engineMode?.let { engineMode = it }
                barcodeScannerConfiguration.onlyAcceptDocuments?.let { onlyAcceptDocuments = it }
                barcodeScannerConfiguration.returnBarcodeImage?.let { returnBarcodeImage = it }
                extractedDocumentFormats = barcodeScannerConfiguration.acceptedDocumentFormats
                    ?: BarcodeDocumentFormats.all

                barcodeFormatConfigurations?.let { this.barcodeFormatConfigurations = it }

                // getOrThrow turns a rejected configuration into an exception. The catch reports
                // it to Dart through onError instead of letting it propagate.
                barcodeDetector.setConfiguration(this).getOrThrow()
            }
        } catch (e: Throwable) {
            invokeErrorCallback(e)
        }
    }

    /**
     * Order matters here. The camera is initialised before its container is looked up, and the
     * scanning behaviour is installed before updateConfiguration configures the controllers it
     * uses.
     */
    override fun attach(arguments: HashMap<String, Any>) {
        // Set up the view
        val creationParams = this.creationParams

        barcodeScannerView.initCamera()
        val cameraXView = barcodeScannerView.findViewById<GalleroCameraContainerView>(R.id.gallero_camera_view)!!
        val previewView = cameraXView.findViewById<PreviewView?>(R.id.previewView)
        // COMPATIBLE makes PreviewView render through a TextureView. The mock camera has no PreviewView.
        previewView?.implementationMode = PreviewView.ImplementationMode.COMPATIBLE

        barcodeScannerView.initScanningBehavior(barcodeDetector, handler, cameraCallback(cameraXView))

        // Set up the detector
        updateConfiguration(creationParams)
        // A scanning interval of zero is set after the configuration has been applied.
        barcodeScannerView.viewController.setBarcodeScanningInterval(0L)

        // Handle highlighted states set by the Dart side.
        barcodeScannerView.selectionOverlayController.barcodeHighlightedDelegate = object : BarcodePolygonsView.BarcodeHighlightDelegate {
            override fun shouldHighlight(barcodeItem: BarcodeItem): Boolean {
                return highlightedBarcodeItems.contains(barcodeItem.uuid())
            }
        }

        barcodeScannerView.selectionOverlayController.barcodeStringDelegate = object : BarcodePolygonsView.BarcodeStringDelegate {
            // Cached text, such as the loading text, replaces the barcode's own string whenever an
            // entry exists.
            override fun overrideString(string: String, barcodeItem: BarcodeItem): String {
                return cachedBarcodeItems[barcodeItem.uuid()]?.text ?: string
            }
        }

        // The channel handler is installed last, so Dart calls only arrive once setup is complete.
        addDetectorMethodHandler()
    }

    /**
     * Clearing both collections removes every per-barcode override and highlight. Barcodes
     * detected again after a later attach start fresh.
     */
    override fun detach() {
        frameLayout?.removeOnLayoutChangeListener(finderListener)
        cameraChannel.setMethodCallHandler(null)
        cachedBarcodeItems.clear()
        highlightedBarcodeItems.clear()
    }

    override fun flashEnabled(enabled: Boolean) {
        barcodeScannerView.viewController.useFlash(enabled)
    }

    override fun toggleContinuousFocus() {
        barcodeScannerView.viewController.continuousFocus()
    }

    override fun isFlashAvailable(): Boolean {
        // Check if the device has flash capability
        return barcodeScannerView.context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH);
    }
}
