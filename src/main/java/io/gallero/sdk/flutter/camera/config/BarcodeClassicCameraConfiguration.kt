/*
 * Holds the options for a classic barcode camera view. Null fields give no value, while detection
 * and touch-to-focus default to enabled.
 */
package io.gallero.sdk.flutter.camera.config

import androidx.annotation.Keep
import app.camera6.CameraFacing
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution

@Keep
data class BarcodeClassicCameraConfiguration(

    val flashEnabled: Boolean? = null,
    val detectionEnabled: Boolean = true,
    val cameraZoomFactor: Float? = null,
    val cameraZoomRange: ZoomRange? = null,
    val minFocusDistanceLock: Boolean? = null,
    val cameraModule: CameraFacing? = null,

    val finder: FinderConfig? = null,
    val scannerConfiguration: BarcodeScannerConfiguration? = null,
    val overlayConfiguration: SelectionOverlayConfiguration? = null,

    var scannerResolution: CameraLiveScannerResolution? = null,
    val touchToFocusEnabled: Boolean = true,
)
