// Stand-ins for CameraX's GL helpers under the names the code gives them (a device: not
// rebuilt): the renderer's input formats and its state checks.
package glutil

import java.util.concurrent.atomic.AtomicBoolean

enum class InputFormat { UNKNOWN, DEFAULT, YUV }

object AtomicSetter {
    @JvmStatic
    fun check(flag: AtomicBoolean, expected: Boolean) = check(flag.get() == expected) { "Renderer state is not $expected" }

    @JvmStatic
    fun checkThread(thread: Thread) = check(Thread.currentThread() === thread) { "Not on the GL thread" }
}
