/*
 * Receives camera preview frames into two reused buffers and runs each frame on a single worker
 * thread through every FrameProcessor held in frameLock. The buffer goes back to the camera
 * afterwards. pendingCount limits processing to one frame at a time, and frames that arrive
 * meanwhile go straight back to the camera.
 */
package app.camera6

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera

import cameracore.BaseCameraView

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class PreviewFrameHandler(internal val cameraView: CameraView) : PreviewSink, Camera.PreviewCallback {

  companion object {
    private const val MAX_CONCURRENT_TASKS = 1
  }

  private val pendingCount = AtomicInteger(0)
  internal val frameLock = LinkedHashSet<Any>()

  /**
   * Core and maximum size are both 1 with an unbounded queue, so tasks run one at a time in order.
   * DiscardPolicy silently drops tasks the executor rejects.
   */
  internal val executor = ThreadPoolExecutor(
    1, MAX_CONCURRENT_TASKS,
    0L, TimeUnit.MILLISECONDS,
    LinkedBlockingQueue(),
    DispatcherThreadFactory(),
    ThreadPoolExecutor.DiscardPolicy()
  )

  internal var previewWidth = 0
  internal var previewHeight = 0

  /** The attached frame processors, in the order they were added. */
  internal val frameProcessors: List<FrameProcessor>
    get() = synchronized(frameLock) { frameLock.filterIsInstance<FrameProcessor>() }

  @Synchronized
  fun setPreviewSize(width: Int, height: Int) {
    // The callback is detached while width and height change and then reattached, so the frame
    // size and the handler's dimensions change together.
    cameraView.setPreviewCallbackSync(null)

    previewWidth = width
    previewHeight = height

    cameraView.setPreviewCallbackSync(this)

    cameraView.camera?.let { camera ->
      var buffer = ByteArray(ImageFormat.getBitsPerPixel(ImageFormat.NV21) * width * height / 8)
      camera.addCallbackBuffer(buffer)
      buffer = ByteArray(ImageFormat.getBitsPerPixel(ImageFormat.NV21) * width * height / 8)
      camera.addCallbackBuffer(buffer)
    }
  }

  /**
   * The caller's busy flag is shared by all processors of this frame. Executor failures are
   * logged, not thrown.
   */
  fun submitFrame(data: ByteArray, busy: AtomicBoolean) {
    if (!executor.isShutdown) {
      try {
        executor.execute { processFrame(data, busy) }
      } catch (e: Exception) {
        cameraView.logger.logException(e)
      }

    }
  }

  /** Hands the NV21 frame to each attached frame handler until one sets [busy]. */
  private fun processFrame(data: ByteArray, busy: AtomicBoolean) {
    val handlers = frameProcessors
    handlers.forEach {
      FrameProcessTask(busy, it, data, previewWidth, previewHeight, 0, Rect(0, 0, previewWidth, previewHeight), RectF(0f, 0f, 1f, 1f), cameraView).run()
    }
  }

  @Synchronized
  override fun onPreviewFrame(data: ByteArray?, camera: Camera) {
    data ?: return

    // Drop frame if too many processTasks are running
    if (pendingCount.get() >= MAX_CONCURRENT_TASKS) {
      BaseCameraView.mainHandler.post { camera.addCallbackBuffer(data) }
      cameraView.logger.e("Camera", "Frame rejected - too many frames in processing")
      return
    }

    synchronized(frameLock) {
      val view = cameraView
      if (!executor.isShutdown) {
        try {
          pendingCount.incrementAndGet()
          // The buffer goes back to the camera once every handler has seen the frame.
          executor.execute {
            // A fresh flag for each frame keeps a processor's busy result from suppressing
            // processors on the next frame.
            processFrame(data, AtomicBoolean(false))
            camera.addCallbackBuffer(data)
            pendingCount.decrementAndGet()
          }
        } catch (e: Exception) {
          view.logger.logException(e)
        }

      }
    }
  }
}
