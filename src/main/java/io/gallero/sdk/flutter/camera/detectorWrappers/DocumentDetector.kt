/*
 * Bridges a Flutter method channel to a native document scanner view: attach starts the camera,
 * wires the frame and picture callbacks, applies the creation params, and only then listens for
 * channel calls. Configuration goes through updateConfiguration, which compares each section with
 * currentConfig, pushes only changed values to the view controller, polygon and camera container,
 * then stores the new config. Live frame results pause frame processing while a sender is launched
 * on the main dispatcher, then frame processing is set again from currentConfig. Snapped pictures
 * are handled on the IO dispatcher and, when detectDocumentAfterSnap is set, scanned before
 * results return on main. Errors reach Flutter through the "onError" channel method.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import android.content.pm.PackageManager
import androidx.camera.view.PreviewView
import app.camera6.CameraFrame
import com.google.gson.Gson
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.common.Result
import io.gallero.common.onFailure
import io.gallero.common.onSuccess
import io.gallero.common.toMap
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.document.DocumentScannerFrameHandler
import io.gallero.sdk.document.ui.DocumentScannerView
import io.gallero.sdk.document.ui.IDocumentScannerViewCallback
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.flutter.R
import io.gallero.sdk.flutter.camera.config.ContourConfiguration
import io.gallero.sdk.flutter.camera.runStep
import io.gallero.sdk.flutter.camera.config.DocumentClassicCameraConfiguration
import io.gallero.sdk.flutter.toDocumentScannerConfig
import io.gallero.sdk.flutter.utils.convertDpToPx
import io.gallero.sdk.flutter.utils.rgbAhexToColor
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.PolygonView
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements IDetectorWrapper and delegates CoroutineScope to the supplied scope, so every bare
 * launch inside runs in that scope's context and lifetime.
 */
class DocumentDetector(
    @JvmField internal val scannerView: DocumentScannerView,
    private val coroutineScope: CoroutineScope,
    @JvmField internal val cameraChannel: MethodChannel,
    private val creationParams: HashMap<String, Any>,
    private val documentScanner: DocumentScanner,
    override val gson: Gson
) : IDetectorWrapper, CoroutineScope by coroutineScope {

    /**
     * Main dispatcher used to return to the main thread for channel sends and view-facing steps,
     * since Flutter method channels must be used from the platform thread.
     */
    internal val returnContext: MainCoroutineDispatcher = Dispatchers.Main

    /**
     * Null until the first updateConfiguration, so the first comparisons see any non-null new
     * value as changed; handleFrameResult also reads it to decide whether frame processing
     * resumes.
     */
    internal var currentConfig: DocumentClassicCameraConfiguration? = null

    /**
     * Resolved on first use, which happens when auto-snap is turned off in checkScannerConfig; the
     * !! lookup throws if the layout lacks the view.
     */
    private val polygonView: PolygonView by lazy {
        findPolygonView()
    }

    /**
     * Every frame result from the scanner is routed to handleFrameResult, whose Boolean return is
     * handed back to DocumentScannerFrameHandler.
     */
    private val handler = DocumentScannerFrameHandler.ResultHandler { result, frame ->
        handleFrameResult(result, frame)
    }

    /**
     * Order matters: the camera is initialized before its container is looked up, scanning
     * behavior is set before the configuration is applied to the controller, and the channel
     * handler is set last so calls arrive only after initial setup.
     */
    override fun attach(arguments: HashMap<String, Any>) {
        val creationParams = this.creationParams
        scannerView.initCamera()

        val cameraXView: GalleroCameraContainerView = scannerView.findViewById(R.id.flutter_scanner_camera)!!

        val previewView: PreviewView? = cameraXView.findViewById(R.id.previewView)
        // COMPATIBLE mode makes PreviewView render through a TextureView. The mock camera has no PreviewView.
        previewView?.implementationMode = PreviewView.ImplementationMode.COMPATIBLE

        // onCameraOpen runs DocumentCameraSetup in the delegated scope's own context, while
        // onPictureTaken moves the processor to the IO dispatcher, keeping picture handling off
        // the main thread.
        scannerView.initScanningBehavior(documentScanner, handler, object : IDocumentScannerViewCallback {
            override fun onCameraOpen() {
                launch { DocumentCameraSetup(this@DocumentDetector, cameraXView)() }
            }

            override fun onPictureTaken(image: ImageRef, captureInfo: CaptureInfo) {
                launch(Dispatchers.IO) {
                    DocumentPictureProcessor(this@DocumentDetector, image)()
                }
            }
        })

        updateConfiguration(creationParams)
        addDetectorMethodHandler()
    }

    private fun addDetectorMethodHandler() {
        cameraChannel.setMethodCallHandler { call, result ->
            handleMethodCall(call, result)
        }
    }

    /**
     * Method names other than the two below get no call on result.
     */
    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "snapDocument" -> {
                // acquireFocus is false when the argument is absent; success is returned as soon
                // as the capture is requested, and the image itself comes back later through
                // onPictureTaken.
                val acquireFocus = call.argument<Boolean>("acquireFocus") ?: false
                scannerView.viewController.takePicture(acquireFocus)
                result.success("success")
            }

            "didUpdateWidget" -> {
                // Non-map arguments are skipped but still answered with success; the cast assumes
                // String keys.
                if (call.arguments is HashMap<*, *>) {
                    updateConfiguration(call.arguments as HashMap<String, Any>)
                }
                result.success("success")
            }

            else -> {}
        }
    }

    private fun findPolygonView(): PolygonView {
        return scannerView.findViewById(R.id.polygon_view)!!
    }

    /**
     * Each contour field is applied only when non-null, so a partial configuration leaves the
     * other polygon settings as they were; each color call passes its own fallback string to
     * rgbAhexToColor.
     */
    private fun checkContourConfig(contourConfig: ContourConfiguration) {
        contourConfig.autoSnapProgressEnabled?.let {
            scannerView.polygonConfiguration.apply {
                setPolygonAutoSnapProgressEnabled(it)
            }
        }

        contourConfig.fillColor?.let {
            scannerView.polygonConfiguration.apply {
                setPolygonFillColor(rgbAhexToColor(it, "#00000000"))
            }
        }
        contourConfig.fillOkColor?.let {
            scannerView.polygonConfiguration.apply {
                setPolygonFillColorOK(rgbAhexToColor(it, "#000000FF"))
            }
        }
        contourConfig.strokeColor?.let {
            scannerView.polygonConfiguration.apply {
                setPolygonStrokeColor(rgbAhexToColor(it, "#FFFFFFFF"))
            }
        }
        contourConfig.strokeOkColor?.let {
            scannerView.polygonConfiguration.apply {
                setPolygonStrokeColorOK(rgbAhexToColor(it, "#000000FF"))
            }
        }
        contourConfig.autoSnapProgressStrokeColor?.let {
            scannerView.polygonConfiguration.apply {
                setPolygonAutoSnappingProgressStrokeColor(rgbAhexToColor(it, "#000000FF"))
            }
        }

        // Sizes are converted from dp to pixels against the view context and the float is
        // truncated by toInt, so a conversion yielding 6.9 px becomes 6.
        contourConfig.cornerRadius?.let { param ->
            scannerView.polygonConfiguration.apply {
                setPolygonCornerRadius(convertDpToPx(scannerView.context, param.toFloat()).toInt())
            }
        }
        contourConfig.autoSnapProgressStrokeWidth?.let { param ->
            scannerView.polygonConfiguration.apply {
                setPolygonAutoSnappingProgressStrokeWidth(convertDpToPx(scannerView.context, param.toFloat()).toInt())
            }
        }
        contourConfig.strokeWidth?.let { param ->
            scannerView.polygonConfiguration.apply {
                setPolygonStrokeWidth(convertDpToPx(scannerView.context, param.toFloat()).toInt())
            }
        }
    }

    /**
     * Any throw inside, including getOrThrow from setConfiguration, is logged and sent to Flutter
     * as onError; settings applied before the failure stay applied.
     */
    private fun checkScannerConfig(baseConfig: DocumentClassicCameraConfiguration) {
        try {
            baseConfig.scannerConfiguration?.let {
                // The three scores are kept only in the range (0, 100]: 75 is passed on, while 0
                // or 150 is dropped and the controller keeps its previous value. Sensitivity has
                // no range check.
                it.acceptedAngleScore?.toFloat()?.toDouble()?.takeIf { x -> x > 0 && x <= 100 }?.let { x ->
                    scannerView.viewController.setAcceptedAngleScore(x)
                }
                it.acceptedSizeScore?.toFloat()?.toDouble()?.takeIf { x -> x > 0 && x <= 100 }?.let { x ->
                    scannerView.viewController.setAcceptedSizeScore(x)
                }
                it.acceptedAspectRatioScore?.toFloat()?.toDouble()?.takeIf { x -> x > 0 && x <= 100 }?.let { x ->
                    scannerView.viewController.setAcceptedAspectRatioScore(x)
                }
                it.autoSnapSensitivity?.toFloat()?.let { x ->
                    scannerView.viewController.setAutoSnappingSensitivity(x)
                }
                it.requiredAspectRatios?.let { ratios ->
                    scannerView.viewController.setRequiredAspectRatios(ratios)
                }
                it.ignoreOrientationMismatch?.let { ignore ->
                    scannerView.viewController.setIgnoreOrientationMismatch(ignore)
                }
                // Polygon visibility is updated only when autoSnapEnabled is present: it shows
                // when auto-snap is on or showPolygonInManualMode is true, and turning auto-snap
                // off also cancels any snap progress on the polygon.
                it.autoSnapEnabled?.let { enabled ->
                    scannerView.viewController.setAutoSnappingEnabled(enabled)
                    if (it.autoSnapEnabled == false) {
                        polygonView.onAutoSnappingCanceled()
                    }
                    scannerView.polygonConfiguration.setPolygonViewVisible(
                        it.autoSnapEnabled == true || baseConfig.contourConfiguration?.showPolygonInManualMode == true
                    )
                }
                // Copies the scanner's current configuration and replaces one field, so the
                // scanner's other settings survive the update.
                it.partiallyVisibleDocumentConfiguration?.let { config ->
                    documentScanner.apply {
                        val newConfig = copyCurrentConfiguration().apply {
                            partiallyVisibleDocumentConfiguration = config
                        }
                        setConfiguration(newConfig).getOrThrow()
                    }
                }
            }
        } catch (e: Throwable) {
            LoggerProvider.getLogger().e("GalleroCameraModule", "error while updating scanner config: ${e.message}")
            invokeErrorCallback(e)
        }
    }

    /**
     * Frame processing is switched off before the sender is launched and set right after from
     * currentConfig.detectionEnabled, off when there is no config; since launch returns at once,
     * this runs before the sender finishes. Cancellation failures are dropped silently, and the
     * method returns false in every case.
     */
    private fun handleFrameResult(result: Result<DocumentDetectionResult>, frame: CameraFrame): Boolean {
        LoggerProvider.getLogger().d("CAMERA", "FRAME RESULT RETURNED")
        result.onSuccess { documentDetectionResult: DocumentDetectionResult ->
            try {
                scannerView.viewController.setFrameProcessingEnabled(false)
                coroutineScope.launch(returnContext) {
                    DocumentFrameResultSender(
                        documentDetectionResult,
                        this@DocumentDetector
                    )()
                }
            } catch (e: Throwable) {
                invokeErrorCallback(e)
            }
            scannerView.viewController.setFrameProcessingEnabled(currentConfig?.detectionEnabled ?: false)
        }.onFailure {
            if (it !is Result.OperationCanceledError) {
                coroutineScope.launch(returnContext) {
                    runStep(DocumentErrorReporter(this@DocumentDetector, it, null))
                }
            }
        }
        return false
    }

    fun invokeErrorCallback(error: Throwable) {
        // Wraps the throwable in SBWrapperError and sends it as a map; processTakenPicture
        // switches to returnContext before calling this.
        cameraChannel.invokeMethod("onError", SBWrapperError(error).toJson().toMap())
    }

    internal suspend fun processTakenPicture(image: ImageRef) {
        suspend fun sendResult(snapped: SnappedDocumentResult) {
            withContext(returnContext) {
                SnappedDocumentSender(this@DocumentDetector, snapped)()
            }
        }

        suspend fun showHeavyProcessing(processing: Boolean) {
            withContext(returnContext) {
                runStep(HeavyProcessingNotifier(this@DocumentDetector, processing, null))
            }
        }

        // Without detectDocumentAfterSnap the raw image is sent at once with null detection and
        // crop, and no heavy-processing notice is shown.
        val detectionEnabledAfterSnap =
            currentConfig?.scannerConfiguration?.detectDocumentAfterSnap == true
        if (detectionEnabledAfterSnap.not()) {
            sendResult(SnappedDocumentResult(image, null, null))
            return
        }

        // The indicator is turned on before scanning and turned off in finally, so it clears
        // whether the scan succeeds or throws.
        showHeavyProcessing(true)
        try {
            val snappedResult = documentScanner.scan(image).getOrThrow()
            sendResult(
                SnappedDocumentResult(
                    image,
                    snappedResult.detectionResult,
                    snappedResult.croppedImage
                )
            )
        } catch (e: Throwable) {
            withContext(returnContext) {
                invokeErrorCallback(e)
            }
        } finally {
            showHeavyProcessing(false)
        }
    }

    internal fun updateCameraViewParameters(
        newConfig: DocumentClassicCameraConfiguration,
        oldConfig: DocumentClassicCameraConfiguration?,
        cameraXView: GalleroCameraContainerView
    ) {
        // Only changed values are applied; a null new value after a non-null one leaves the camera
        // as it was.
        if (newConfig.flashEnabled != oldConfig?.flashEnabled) {
            newConfig.flashEnabled?.let {
                scannerView.viewController.useFlash(it)
            }
        }
        if (newConfig.cameraZoomFactor != oldConfig?.cameraZoomFactor) {
            // Maps the factor linearly onto physical zoom: 0 gives 1, 0.5 gives 6.5, 1 gives 12.
            newConfig.cameraZoomFactor?.let {
                // Scales the zoom factor onto the physical zoom range starting at 1
                cameraXView.setPhysicalZoom(1 + it.toFloat() * 11)
            }
        }
    }

    /**
     * All comparisons use the previous config, so currentConfig is replaced only at the end.
     */
    private fun updateConfiguration(creationParams: HashMap<String, Any>) {
        val newConfig = creationParams.toDocumentScannerConfig(gson)
        val cameraXView: GalleroCameraContainerView = scannerView.findViewById(R.id.flutter_scanner_camera)!!
        updateCameraViewParameters(newConfig, currentConfig, cameraXView)
        updateControllerParams(newConfig, currentConfig, scannerView)
        // Scanner settings are reapplied when either scannerConfiguration or
        // showPolygonInManualMode changes, because polygon visibility in checkScannerConfig
        // depends on both.
        if (!(newConfig.scannerConfiguration == currentConfig?.scannerConfiguration &&
                    newConfig.contourConfiguration?.showPolygonInManualMode == currentConfig?.contourConfiguration?.showPolygonInManualMode
                    )) {
            newConfig.scannerConfiguration?.let { checkScannerConfig(newConfig) }
        }
        if (newConfig.scannerResolution != currentConfig?.scannerResolution) {
            newConfig.scannerResolution?.let { cameraXView.setLiveScannerResolution(it) }
        }
        // Applied unconditionally on the first call, so touch focus is always set once even when
        // the value is unchanged.
        if (currentConfig == null || newConfig.touchToFocusEnabled != currentConfig?.touchToFocusEnabled) {
            cameraXView.setAutoFocusOnTouch(newConfig.touchToFocusEnabled)
        }
        if (newConfig.contourConfiguration != currentConfig?.contourConfiguration) {
            newConfig.contourConfiguration?.let {
                checkContourConfig(it)
            }
        }
        currentConfig = newConfig
    }

    private fun updateControllerParams(
        newConfig: DocumentClassicCameraConfiguration,
        oldConfig: DocumentClassicCameraConfiguration?,
        view: DocumentScannerView
    ) {
        // On the first call detectionEnabled is always pushed, setting the initial
        // frame-processing state.
        if (oldConfig == null || newConfig.detectionEnabled != oldConfig.detectionEnabled) {
            view.viewController.setFrameProcessingEnabled(newConfig.detectionEnabled)
        }
    }

    /**
     * Only removes the channel handler; the camera and scanner view are not stopped here.
     */
    override fun detach() {
        cameraChannel.setMethodCallHandler(null)
    }

    /**
     * Changes flash directly without touching currentConfig, so a later config's flashEnabled is
     * still compared against the last stored value.
     */
    override fun flashEnabled(enabled: Boolean) {
        scannerView.viewController.useFlash(enabled)
    }

    override fun isFlashAvailable(): Boolean {
        val context = scannerView.context
        // Reports whether the device declares a flash feature at all, not whether the active
        // camera has one.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    override fun toggleContinuousFocus() {
        scannerView.viewController.continuousFocus()
    }
}
