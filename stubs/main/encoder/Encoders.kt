// Stand-ins for CameraX's video encoder internals under shrunk names (a device's encoders: not
// rebuilt): the encoder configuration, its data space, the codec encoder's state and callbacks.
package encoder

import android.media.MediaCodec
import android.util.Size
import java.util.concurrent.Executor

class EncoderDataSpace private constructor(@JvmField val standard: Int) {
    companion object {
        @JvmField val UNSPECIFIED = EncoderDataSpace(0)
        @JvmField val SUGGESTED = EncoderDataSpace(1)
    }
}

class EncoderConfig(
    @JvmField val mimeType: String,
    @JvmField val profile: Int,
    @JvmField val inputTimebase: observable.InputTimebase?,
    @JvmField val resolution: Size?,
    @JvmField val colorFormat: Int,
    @JvmField val dataSpace: EncoderDataSpace,
    @JvmField val frameRate: Int,
    @JvmField val captureFrameRate: Int,
    @JvmField val iFrameInterval: Int,
    @JvmField val bitrate: Int,
)

class EncodeFailure(message: String, cause: Throwable) : Exception(message, cause)

interface EncoderCallback {
    fun onEncodeError(failure: EncodeFailure)
}

/** Where an encoder takes its frames from. */
open class EncoderInput

class SurfaceEncoderInput : EncoderInput()

/** A codec encoder: state 1 configured, 5/6 pending start (6 paused), 7 pending release, 8 error. */
class CodecEncoder(@JvmField val tag: String, @JvmField val mediaCodec: MediaCodec, @JvmField val input: EncoderInput) {
    @JvmField var state = 1
    @JvmField var forceCodecStop = false
    @JvmField var stopInsteadOfFlush = false
    @JvmField var surfaceCodecPaused = false

    fun setState(value: Int) {
        state = value
    }

    fun start() = setState(2)

    fun pause() = setState(3)

    fun resetCodec() = mediaCodec.reset()

    fun releaseEncoder() {
        mediaCodec.release()
        setState(9)
    }
}

class EncoderCallbackHandle(@JvmField val encoder: CodecEncoder)

/** Tells an encoder's callback that its input is released (kind 1). */
class EncoderCallbackTask(@JvmField val callback: EncoderCallback, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}

class EncoderStateObservable {
    @JvmField val observers = LinkedHashMap<observable.StateObserver, Executor>()
    @JvmField var currentState: Any? = null
}
