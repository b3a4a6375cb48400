/*
 * Turns pinch gestures into zoom changes on the view's camera. Each scale event multiplies the
 * current ratio by the scale factor. The result is clamped to the narrower of the camera's range
 * and the view's zoomRange, applied, and reported to the view's pinch listener.
 */
package io.gallero.sdk.ui.camera

import android.view.ScaleGestureDetector
import kotlin.math.max
import kotlin.math.min

class PinchToZoomScaleListener(private val view: GalleroCameraXView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        view.cameraValue?.let { camera ->
            val currentZoomRatio = camera.cameraInfo.zoomState.value?.zoomRatio ?: 1f

            val scaleFactor = detector.scaleFactor

            // Skips events that would push past a limit already reached, as well as 1f events that
            // change nothing.
            if (currentZoomRatio <= view.zoomRange.minZoomRatio && scaleFactor < 1f || currentZoomRatio >= view.zoomRange.maxZoomRatio && scaleFactor > 1f) {
                return@let true
            }

            if (scaleFactor == 1f) {
                return@let true
            }

            // Example: ratio 2.0 and factor 1.5 give 3.0. With a camera maximum of 8 and a
            // zoomRange maximum of 4 the cap is 4, so 3.0 is applied, while a factor of 3 (giving
            // 6.0) would be clamped to 4.
            val newZoomRatio = currentZoomRatio * scaleFactor

            val maxSupportedZoomRatio = min(camera.cameraInfo.zoomState.value?.maxZoomRatio ?: 1f, view.zoomRange.maxZoomRatio)
            val minSupportedZoomRatio = max(camera.cameraInfo.zoomState.value?.minZoomRatio ?: 1f, view.zoomRange.minZoomRatio)
            if (newZoomRatio < minSupportedZoomRatio) {
                camera.cameraControl.setZoomRatio(minSupportedZoomRatio)
            } else if (newZoomRatio > maxSupportedZoomRatio) {
                camera.cameraControl.setZoomRatio(maxSupportedZoomRatio)
            } else {
                camera.cameraControl.setZoomRatio(newZoomRatio)
            }

            view.pinchToZoomListener?.onPinchedToValue(camera.cameraInfo.zoomState.value?.zoomRatio ?: 1f)
        }
        return true
    }
}
