package io.gallero.sdk.ui

/**
 * Adds a switch for frame processing on top of the basic camera controls.
 */
interface ILiveDetectionCameraController : ICameraViewController {
    /**
     * Whether live detection camera frame processing is enabled.
     */
    var isFrameProcessingEnabled: Boolean
}
