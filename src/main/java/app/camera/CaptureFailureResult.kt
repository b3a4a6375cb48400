/*
 * Adapts a camera2 CaptureFailure to CaptureResult2, reading the failure reason and the
 * image-captured flag once at construction.
 */
package app.camera

import android.hardware.camera2.CaptureFailure
import app.capture.CaptureResult2
import app.capture.RequestMetadata
import kotlin.reflect.KClass

class CaptureFailureResult(
  requestMetadata: RequestMetadata,
  private val captureFailure: CaptureFailure
) : CaptureResult2 {

  init {
    captureFailure.frameNumber
  }

  private val reason = captureFailure.reason
  private val imageCaptured = captureFailure.wasImageCaptured()

  override fun <T : Any> getByType(type: KClass<T>): T? {
    // Matching uses equality, so only CaptureFailure::class returns the wrapped object; supertypes
    // and other classes return null.
    return if (type == CaptureFailure::class) {
      captureFailure as T
    } else {
      return null
    }
  }

  override fun wasImageCaptured(): Boolean {
    return imageCaptured
  }

  override fun getReason(): Int {
    return reason
  }
}
