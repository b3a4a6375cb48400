// Stand-ins for CameraX's Recorder internals under shrunk names (a device: not rebuilt): the video
// encoder session and the recorder state that a surface request reconfigures.
package recording

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import encoder.EncoderConfig
import java.util.concurrent.Executor

/** VideoEncoderSession: state 0 not initialised, 1 initialising, 2 pending release, 3 ready, 4 released. */
class EncoderSession(@JvmField val videoEncoderFactory: Any?, @JvmField val sequentialExecutor: Executor, @JvmField val executor: Executor) {
    @JvmField var state = 0
    @JvmField var surfaceRequest: surface.SurfaceRequestInfo? = null
    @JvmField var readyFuture: ListenableFuture<*>? = null
    @JvmField var releaseFuture: ListenableFuture<*>? = null
}

/** Completes a session's ready (0) or release (1) future when the session gets there. */
class SessionFutureResolver(@JvmField val session: EncoderSession, @JvmField val kind: Int) : concurrent.FutureResolver2 {
    override fun attach(completer: SettableFuture<Any?>): Any? = "VideoEncoderSession($kind)"
}

class RecordingMediaSpec(@JvmField val videoSpec: Any?)

class SurfaceUpdateObserver

class VideoRecorder(@JvmField val mediaSpec: Any? = RecordingMediaSpec(null)) {
    @JvmField val videoEncoderFactory: Any? = null
    @JvmField val sequentialExecutor: Executor = MoreExecutors.directExecutor()
    @JvmField val executor: Executor = MoreExecutors.directExecutor()
    @JvmField val encoderProfiles: Any? = null
    @JvmField val hasGlProcessing = false
    @JvmField var videoEncoderSession = EncoderSession(null, sequentialExecutor, executor)
    @JvmField var videoEncoderConfig: EncoderConfig? = null

    fun isPersistentRecordingInProgress() = false

    companion object {
        /** The current value of an observable media spec; the stand-in keeps plain values. */
        @JvmStatic
        fun getObservableValue(observable: Any?): Any? = observable
    }
}

class RecorderSurfaceHandler(@JvmField val recorder: VideoRecorder)
