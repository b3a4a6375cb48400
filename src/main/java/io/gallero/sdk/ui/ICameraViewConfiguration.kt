/*
 * Declares how a camera view is configured: setters only, plus one property,
 * delayAfterFocusCompleteMs, that can be read and written. The interface sets no call order among
 * them.
 */
package io.gallero.sdk.ui

import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import app.camera6.CameraFacing
import app.camera6.PreviewMode

interface ICameraViewConfiguration {

    var delayAfterFocusCompleteMs: Long

    fun setCameraModule(cameraModule: CameraFacing)

    fun setAutoFocusOnTouch(enabled: Boolean)

    fun setShutterSound(enabled: Boolean)

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode)

    fun setCameraPreviewMode(cameraPreviewMode: PreviewMode)

    fun setForceMaxSnappingQuality(enabled: Boolean)

    fun setForceMaxSnappingSize(enabled: Boolean)

    fun setPhysicalZoomRange(zoomRange: ZoomRange)

    /**
     * Set the calibrated zoom ratio in the preview.
     *
     * @param zoomRatio zoom ratio.
     */
    fun setPhysicalZoomRatio(zoomRatio: Float)

    /**
     * Takes a Float, so a limit such as 7.5 frames per second can be given.
     */
    fun setAnalyzerFpsLimit(fps: Float)

    fun lockMinFocusDistance(lock: Boolean)
}
