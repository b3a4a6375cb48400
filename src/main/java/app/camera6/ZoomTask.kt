package app.camera6

internal class ZoomTask(
  private val cameraView: CameraView,
  private val zoomFactor: Float
) : Runnable {
  override fun run() {
    // Without an active camera, the gesture step is ignored.
    val camera = cameraView.camera ?: return

    try {
      val parameters = camera.parameters

      val currIndex = parameters.zoom
      val ratios = parameters.zoomRatios
      val currRatio = ratios[currIndex]
      // Zoom ratios are in hundredths, so a current ratio of 200 (2×) times a factor of 1.1
      // targets 220.
      val newIndex = currRatio * zoomFactor
      // Closest supported ratio; on a tie the later entry wins
      val target = newIndex.toInt()
      val bestNewIndex = ratios.reduce { best, ratio ->
        if (Math.abs(target - best) < Math.abs(target - ratio)) best else ratio
      }

      val maxZoom = parameters.maxZoom
      val maxZoomRatio: Int = ratios[(cameraView.zoomRange.minZoomRatio * maxZoom).toInt()]
      val minZoomRatio: Int = ratios[(cameraView.zoomRange.maxZoomRatio * maxZoom).toInt()]

      // check for out of range
      val mostZoomedRatio = if (bestNewIndex < maxZoomRatio) maxZoomRatio else bestNewIndex
      val adjustedNewIndex = if (mostZoomedRatio > minZoomRatio) minZoomRatio else mostZoomedRatio

      // No zoom request is made when the clamped ratio equals the current one.
      if (adjustedNewIndex == currRatio) {
        return
      }

      val zoomRequest = cameraView.zoomTo(ratios.indexOf(adjustedNewIndex))
      zoomRequest.onComplete = CameraParamsRunnable(cameraView, camera, 2)
      zoomRequest.execute()
    } catch (e: RuntimeException) {
      cameraView.logger.e("Camera", "getCameraParameters(). Could not work with camera parameters.")
    }
  }
}
