// CameraX's ProcessCameraProvider.getInstance under its shrunk name (camera-lifecycle, see
// androidx/camera/core/CameraCore.kt): a future of the process's camera provider, done at once.
package R5

import android.content.Context
import java.util.concurrent.Executor

class O7_2 private constructor(private val provider: k0.g_2) {
    /** Runs the listener on the executor; the provider is already there. */
    fun a(listener: Runnable, executor: Executor) = executor.execute(listener)

    fun get(): Any = provider

    companion object {
        private val provider = k0.g_2()

        @JvmStatic
        fun a(context: Context) = O7_2(provider)
    }
}
