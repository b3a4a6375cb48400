// Stand-ins for CameraX's GL surface processor, its renderer and its result consumers under the names the
// code gives them (a device: not rebuilt): plain, called members only.
package effects

import app.camera2.RendererConfig
import app.camera2.SurfaceTarget
import concurrent.FutureCompleter
import concurrent.FutureResolver
import glutil.InputFormat
import java.util.concurrent.atomic.AtomicBoolean

class GlRenderer {
    @JvmField val initialized = AtomicBoolean(false)
    @JvmField var glThread: Thread = Thread.currentThread()
    @JvmField var inputFormat: InputFormat = InputFormat.DEFAULT
    @JvmField var currentTarget: SurfaceTarget? = null

    fun reconfigure(target: SurfaceTarget?) {
        currentTarget = target
    }
}

open class SurfaceProcessor(@JvmField val renderer: GlRenderer = GlRenderer()) {
    /** Runs [step] on the GL thread (the calling thread here); a failure goes to [onError]. */
    fun runOnGlThread(step: Runnable, onError: (Throwable) -> Unit) {
        renderer.glThread = Thread.currentThread()
        try {
            step.run()
        } catch (error: Throwable) {
            onError(error)
        }
    }
}

/** Takes a snapshot of the processor's output: with no frames, there is none to give. */
class SnapshotTask(@JvmField val processor: SurfaceProcessor, @JvmField val quality: Int, @JvmField val rotation: Int) : FutureResolver {
    override fun attachCompleter(completer: FutureCompleter): Any? {
        completer.d(IllegalStateException("No frame to snapshot"))
        return "SnapshotTask"
    }
}

/** Finishes the completer with the result it is given (kind 6: a surface request's result). */
class ResultConsumer(@JvmField val kind: Int, @JvmField val completer: FutureCompleter) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        completer.b(result)
    }
}
