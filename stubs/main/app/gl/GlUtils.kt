// Stand-in for CameraX's GL checks under the name the code gives them (a device: not
// rebuilt): the checks themselves.
package app.gl

object GlUtils {
    fun checkInitialized(initialized: Boolean, expected: Boolean) {
        check(initialized == expected) { if (expected) "GlRenderer is not initialized." else "GlRenderer is already initialized." }
    }

    fun checkGlThread(glThread: Thread?) {
        check(glThread === Thread.currentThread()) { "Method call must be called on the GL thread." }
    }
}
