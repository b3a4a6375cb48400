/*
 * Wraps a camera view model around an optional barcode scanner and hands each scanned frame to
 * several consumers. The constructor passes fixed camera defaults to the base view model. A frame
 * handler exists only when the scanner result holds a scanner. The init block registers a callback
 * on that handler, which emits the result to one shared flow and the frame to another, then calls
 * onResultReceived. attach and detach switch the screen state and the handler's enabled flag
 * together.
 */
package io.gallero.sdk.ui_v2.barcode.components

import app.ui.style.LayerPosition
import app.ui.style.ScaleMode
import app.ui.style.ScreenOrientation
import app.camera3.CameraScreenState
import app.camera3.CameraViewModel
import app.camera3.ZoomCameraValue
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.BarcodeScannerResult
import app.camera6.CameraFrame
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Zoom steps, torch off, pinch-to-zoom on and auto live resolution are fixed here; callers choose
 * only the module, zoom, touch focus, preview mode and flash availability.
 */
class BarcodeScannerCamera(
    initialCameraModule: LayerPosition,
    initialZoomLevel: Double,
    touchToFocusEnabled: Boolean,
    uselessBarcodesRejectionEnabled: Boolean,
    recognizeMultipleCodes: Boolean,
    initialCameraPreviewMode: ScaleMode,
    scannerWrapper: Result<BarcodeScanner>,
    flashAvailable: Boolean = true,
) :
    CameraViewModel(
        initialCameraModule = initialCameraModule,
        initialZoomSteps = listOf(1.0, 2.0, 5.0, 10.0, 20.0, 30.0),
        defaultZoomFactor = initialZoomLevel,
        initialTorchEnabled = false,
        initialMinFocusDistanceLock = false,
        initialTouchToFocusEnabled = touchToFocusEnabled,
        initialPinchToZoomEnabled = true,
        initialSnapAnimationEnabled = false,
        initialOrientationLockMode = ScreenOrientation.NONE,
        initialCameraPreviewMode = initialCameraPreviewMode,
        flashAvailable = flashAvailable,
        initialFpsLimit = 0,
        initialLiveScannerResolution = CameraLiveScannerResolution.AUTO) {
    /**
     * The result is kept even when it failed; in that case frameHandler below is null and nothing
     * is ever scanned.
     */
    internal val scannerWrapper: Result<BarcodeScanner> = scannerWrapper

    /**
     * The handler is null for a failed scanner result; otherwise its scanning interval is set to
     * 50.
     */
    @JvmField
    internal val frameHandler =
        scannerWrapper.getOrNull()?.let { scanner ->
            BarcodeScannerFrameHandler(scanner).apply {
                setScanningInterval(50L)
            }
        }

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never suspends or fails: a slow
     * collector sees only the newest pending result, and older ones are discarded.
     */
    private val scanEvents = MutableSharedFlow<Result<BarcodeScannerResult>>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val scanEventsFlow = scanEvents

    private val frameEvents = MutableSharedFlow<CameraFrame>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val frameEventsFlow = frameEvents

    /** Receives each scanned frame's result (the custom UI's onBarcodeScanResultReceived). */
    var onResultReceived: (Result<BarcodeScannerResult>) -> Unit = {}

    var uselessBarcodesRejectionEnabled = uselessBarcodesRejectionEnabled

    /** Whether a frame's result keeps all its barcodes or only the first. */
    class MultipleItemsHandler(var recognizeMultipleCodesPerFrame: Boolean)

    val multipleItemsHandler: MultipleItemsHandler? = MultipleItemsHandler(recognizeMultipleCodes)

    /**
     * Reads and writes go straight to the base model's pinch-to-zoom state, so changes made
     * elsewhere show up here.
     */
    var scaleGestureEnabled: Boolean
        get() = pinchToZoomEnabled.value
        set(value) { pinchToZoomEnabled.value = value }

    /**
     * Backed by the base model's preview mode state in the same way.
     */
    var previewZoomMode: ScaleMode
        get() = cameraPreviewMode.value
        set(value) { cameraPreviewMode.value = value }

    fun setZoomLevel(zoomLevel: Float) {
        zoomState.value = ZoomCameraValue(zoomLevel, true)
    }

    /** Attaches the camera: frames are scanned again. */
    fun attach() {
        screenState.value = CameraScreenState.IDLE
        // Without a scanner only the screen state changes.
        frameHandler?.isEnabled = true
    }

    /** Detaches the camera: the screen counts as paused and no frame is scanned. */
    fun detach() {
        screenState.value = CameraScreenState.PAUSED
        frameHandler?.isEnabled = false
    }

    /**
     * Initializers run in declaration order, so this block must stay below frameHandler, both
     * flows and multipleItemsHandler, or it would see them uninitialized.
     */
    init {
        // Each scanned frame's result and the frame itself are emitted; with no collector they
        // are dropped.
        frameHandler?.addResultHandler { result, frame ->
            scanEvents.tryEmit(result)
            // The flows get the untrimmed result; only onResultReceived sees the single-barcode
            // version.
            frameEvents.tryEmit(frame)
            // null compared with false is false, so a missing handler counts as multi-code mode.
            val single = multipleItemsHandler?.recognizeMultipleCodesPerFrame == false
            // onResultReceived is read at each call, so a later reassignment takes effect. For
            // example, with three barcodes and multi-code off, it gets a copy holding only the
            // first; failures pass through unchanged.
            onResultReceived(if (single && result is Result.Success) Result.Success(result.data.copy(barcodes = result.data.barcodes.take(1))) else result)
            false
        }
    }
}
