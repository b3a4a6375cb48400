// CameraX's IO-executor option under its shrunk name (camera-core, see androidx/camera/core/CameraCore.kt).
package V

object h_2 {
    @JvmField val N = P.Option("camerax.core.io.ioExecutor")
}
