/*
 * Wraps one NV21 preview frame and its geometry into a CameraFrame and hands it to a single
 * processor. A run does nothing if the shared busy flag is already set. The processor's return
 * value becomes the new flag, so one processor can stop the later ones that share the same flag.
 */
package app.camera6

import android.graphics.Rect
import android.graphics.RectF

import io.gallero.sdk.image.ImageRef

import java.util.concurrent.atomic.AtomicBoolean

internal class FrameProcessTask(
  private val busy: AtomicBoolean,
  private val processor: FrameProcessor,
  private val frameData: ByteArray,
  private val frameWidth: Int,
  private val frameHeight: Int,
  private val orientation: Int,
  private val clipRect: Rect?,
  private val overlayRect: RectF,
  private val cameraView: CameraView
) : Runnable {
  override fun run() {
    if (busy.get()) {
      return
    }

    val imageRef = ImageRef.CREATOR.fromNv21(frameData, frameWidth, frameHeight)
    // The view's cameraHost must be a DefaultCameraHost; any other host throws ClassCastException
    // here.
    val hostFacing = (cameraView.cameraHost as DefaultCameraHost).facing
    val isFrontFacing = hostFacing == CameraFacing.FRONT
    val frame = CameraFrame(imageRef,
      frameWidth, frameHeight,
      orientation,
      clipRect, overlayRect,
      cameraView.focusSizeSmall, cameraView.focusSizeLarge,
      hostFacing,
      isFrontFacing
    )

    busy.set(processor.processFrame(frame))
  }
}
