/*
 * Turns a pinch scale factor into the nearest supported zoom ratio, clamps it to the view's zoom
 * range, and requests the matching zoom index.
 */
package app.camera6

internal class ZoomTask(
  private val cameraView: CameraView,
  private val zoomFactor: Float
) : Runnable {
  override fun run() {
    val camera = cameraView.camera ?: return

    try {
      val parameters = camera.parameters

      val currIndex = parameters.zoom
      val ratios = parameters.zoomRatios
      val currRatio = ratios[currIndex]
      val newRatio = currRatio * zoomFactor
      // Closest supported ratio; on a tie the later entry wins
      val target = newRatio.toInt()
      val bestRatio = ratios.reduce { best, ratio ->
        if (Math.abs(target - best) < Math.abs(target - ratio)) best else ratio
      }

      val maxZoom = parameters.maxZoom
      // The range values are fractions of maxZoom, used as indexes into ratios. With maxZoom 3, a
      // fraction of 0.5 gives index 1.
      val minZoomRatio: Int = ratios[(cameraView.zoomRange.minZoomRatio * maxZoom).toInt()]
      val maxZoomRatio: Int = ratios[(cameraView.zoomRange.maxZoomRatio * maxZoom).toInt()]

      // check for out of range
      val mostZoomedRatio = if (bestRatio < minZoomRatio) minZoomRatio else bestRatio
      val clampedRatio = if (mostZoomedRatio > maxZoomRatio) maxZoomRatio else mostZoomedRatio

      // No zoom request is made when clamping lands on the current ratio.
      if (clampedRatio == currRatio) {
        return
      }

      val zoomRequest = cameraView.zoomTo(ratios.indexOf(clampedRatio))
      zoomRequest.onComplete = CameraParamsRunnable(cameraView, camera, 2)
      zoomRequest.execute()
    } catch (e: RuntimeException) {
      cameraView.logger.e("Camera", "getCameraParameters(). Could not work with camera parameters.")
    }
  }
}
