// Stand-ins for CameraX internals (a device: not rebuilt) under the names that camera.impl.DispatchAdapter
// gives them: the camera runtime and its init step, the GL renderer's config, target and transform
// listener, the preview stream. Plain, called members only.
package app.camera2

import concurrent.FutureCompleter
import effects.SurfaceProcessor
import android.content.Context
import java.util.concurrent.Executor

class CameraRuntime(@JvmField val executor: Executor)

class CameraSource

/** initInternal: with no camera the runtime is ready at once. */
class InitTask(
    @JvmField val runtime: CameraRuntime, @JvmField val context: Context, @JvmField val executor: Executor,
    @JvmField val attempts: Int, @JvmField val completer: FutureCompleter, @JvmField val startedAt: Long,
) : Runnable {
    override fun run() {
        completer.b(null)
    }
}

class RendererConfig

/** Initialises the processor's renderer for [config] on the GL thread and finishes [completer]. */
class RendererInitTask(@JvmField val processor: Any, @JvmField val config: RendererConfig, @JvmField val completer: FutureCompleter) : Runnable {
    override fun run() {
        (processor as? SurfaceProcessor)?.renderer?.initialized?.set(true)
        completer.b(null)
    }
}

class TargetSpec(@JvmField val yuv: Boolean = false) {
    fun allowsYuv(): Boolean = yuv
}

class SurfaceTarget(@JvmField val spec: TargetSpec = TargetSpec())

class TransformInfo(@JvmField val useYuv: Boolean)

interface TransformListener {
    fun onTransformChanged(info: TransformInfo)
}

class PreviewStream : app.camera4.ObservedState
