/*
 * Camera settings for document scanning, where detection and touch-to-focus default to true and
 * every other field defaults to null.
 */
package io.gallero.sdk.flutter.camera.config

import androidx.annotation.Keep
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution

@Keep
data class DocumentClassicCameraConfiguration(
    val flashEnabled: Boolean? = null,
    val detectionEnabled: Boolean = true,
    val cameraZoomFactor: Float? = null,
    val scannerConfiguration: DocumentScannerConfiguration? = null,
    var contourConfiguration: ContourConfiguration? = null,
    var scannerResolution: CameraLiveScannerResolution? = null,
    val touchToFocusEnabled: Boolean = true,
)
