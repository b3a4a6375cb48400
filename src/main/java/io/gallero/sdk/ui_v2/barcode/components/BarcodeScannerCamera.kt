package io.gallero.sdk.ui_v2.barcode.components

import app.ui.style.LayerPosition
import app.ui.style.ScaleMode
import app.ui.style.ScreenOrientation
import app.camera3.CameraViewModel
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Camera model preset for barcode scanning, with zoom steps from 1x to 30x.
 */
internal class BarcodeScannerCamera(
    initialCameraModule: LayerPosition,
    initialZoomLevel: Double,
    showTorch: Boolean,
    torch: Boolean,
    zoomToggle: Boolean,
    initialCameraPreviewMode: ScaleMode,
    scannerWrapper: Result<BarcodeScanner>,
    laserToggleState: Boolean = true,
) :
    CameraViewModel(
        cameraModule = initialCameraModule,
        initialZoomSteps = listOf(1.0, 2.0, 5.0, 10.0, 20.0, 30.0),
        initialZoomLevel = initialZoomLevel,
        showTorch = showTorch,
        torch = torch,
        zoomToggle = zoomToggle,
        showSurface = false,
        useBuiltInSurface = true,
        screenOrientation = ScreenOrientation.NONE,
        initialCameraPreviewMode = initialCameraPreviewMode,
        laserToggleState = laserToggleState,
        scannerSurfaceIndex = 0,
        cameraLiveScannerResolution = CameraLiveScannerResolution.AUTO) {
    internal val scannerWrapper: Result<BarcodeScanner> = scannerWrapper

    /**
     * Null when the scanner failed to build; then no handler is attached and neither flow ever
     * emits.
     */
    internal val frameHandler =
        scannerWrapper.getOrNull()?.let { scanner ->
            BarcodeScannerFrameHandler(scanner).apply {
                setScanningInterval(50L)
            }
        }

    private val scanEvents = MutableSharedFlow<SingleTakeResultUi>()
    val scanEventsFlow = scanEvents

    private val frameEvents = MutableSharedFlow<FrameUi>()

    val frameEventsFlow = frameEvents

    init {
        // A result's events are emitted one by one; a null event list or a null snapshot emits
        // nothing.
        frameHandler?.addResultHandler { result, _ ->
            result
                .apply { events?.toUi()?.forEach { scanEvents.tryEmit(it) } }
                .apply { frameSnapshot?.let { frameEvents.tryEmit(it) } }
        }
    }
}
