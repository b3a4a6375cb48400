package app.scanner.preview

import android.graphics.Bitmap
import app.camera6.CameraFrame
import app.camera6.FrameCroppingMode
import app.camera6.FrameProcessor
import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope

/**
 * Frame handler that, while [capturing] is true and [flow] holds no value,
 * converts the incoming preview frame to a [Bitmap] and publishes it to [flow].
 * Frames are never consumed.
 */
class PreviewFrameCapture(
    val flow: kotlinx.coroutines.flow.MutableStateFlow<Any?>,
) : FrameProcessor() {
    /**
     * No bitmap is published until this is set to true. stopCapture resets it.
     */
    @Volatile
    var capturing = false

    private val lock = Any()

    override fun handleFrame(previewFrame: CameraFrame): Boolean {
        // flow works as a one-slot buffer: no frame is converted until the previous bitmap is
        // cleared to null.
        if (capturing && flow.value == null) {
            // A conversion that does not succeed is dropped, and this frame publishes nothing.
            when (val result = previewFrame.frame.toBitmap()) {
                is Result.Success -> try {
                    ReturnBlockScope()
                    synchronized(lock) { if (capturing) flow.value = result.data }
                    Result.Success(Result.Success(Unit))
                } catch (failure: Result.Failure) {
                    // failures are ignored
                } catch (e: Throwable) {
                    Result.UnknownError(e.message ?: "Unknown error")
                }
                else -> { /* skip */ }
            }
        }
        // Returning false leaves the frame unconsumed.
        return false
    }

    fun stopCapture() {
        // capturing is cleared before flow is emptied. The other way round, a frame handled in
        // between could publish a new bitmap.
        synchronized(lock) {
            capturing = false
            flow.value = null
        }
    }

    override val frameCroppingMode: FrameCroppingMode
        get() = FrameCroppingMode.OneWithFinder
}
