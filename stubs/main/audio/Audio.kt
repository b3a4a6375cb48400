// Stand-ins for CameraX's audio source internals under shrunk names (a device's microphone: not
// rebuilt): the audio input's state and callback, and the audio stream over an AudioRecord.
package audio

import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioRecordingConfiguration
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** AudioSource: state 0 configured, 1 started, 2 released. */
class AudioInput {
    @JvmField var state = 0
    @JvmField var callbackExecutor: Executor? = null
    @JvmField var callback: Any? = null
}

/** The audio stream's callback. */
interface AudioStreamCallback {
    fun onSilenceStateChanged(silenced: Boolean)
}

class AudioStream(@JvmField val audioRecord: AudioRecord) {
    @JvmField val started = AtomicBoolean(false)
    @JvmField val released = AtomicBoolean(false)
    @JvmField var callback: AudioStreamCallback? = null
    @JvmField var callbackExecutor: Executor? = null
    @JvmField var recordingCallback: AudioManager.AudioRecordingCallback? = null

    fun checkNotReleased() = check(!released.get()) { "AudioStream has been released." }
}

class AudioStreamHolder(@JvmField val audioStream: AudioStream)

/** Tells the stream's callback when the recording is silenced by the system. */
class RecordingConfigCallback(private val stream: AudioStream) : AudioManager.AudioRecordingCallback() {
    override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>) {
        val silenced = configs.any { it.isClientSilenced }
        stream.callbackExecutor?.execute { stream.callback?.onSilenceStateChanged(silenced) }
    }
}
