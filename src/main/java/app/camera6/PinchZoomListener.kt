/*
 * Posts each pinch scale factor as a ZoomTask to the view's handler, and drops it when there is no
 * handler. Returning true tells the detector the event was used, so the next factor is measured
 * from this point.
 */
package app.camera6

import android.view.ScaleGestureDetector

internal class PinchZoomListener(private val cameraView: CameraView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
  override fun onScale(detector: ScaleGestureDetector): Boolean {
    val scaleFactor = detector.scaleFactor

    // Execute pinch-zoom calculation on the CameraView handler thread
    cameraView.handler?.post(ZoomTask(cameraView, scaleFactor))

    return true
  }
}
