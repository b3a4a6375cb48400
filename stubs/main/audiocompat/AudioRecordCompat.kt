// The shrunk holder of CameraX's AudioRecord compat calls, handing on to the platform (API 29+).
package audiocompat

import android.media.AudioManager
import android.media.AudioRecord
import java.util.concurrent.Executor

object AudioRecordCompat {
    @JvmStatic
    fun registerAudioRecordingCallback(record: AudioRecord, executor: Executor, callback: AudioManager.AudioRecordingCallback?) =
        record.registerAudioRecordingCallback(executor, callback!!)

    @JvmStatic
    fun unregisterAudioRecordingCallback(record: AudioRecord, callback: AudioManager.AudioRecordingCallback) =
        record.unregisterAudioRecordingCallback(callback)
}
