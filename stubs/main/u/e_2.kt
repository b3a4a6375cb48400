// CameraX camera2's camera factory provider under its shrunk name (camera-camera2, see
// androidx/camera/core/CameraCore.kt); handed to CameraXConfig. a holds the callbacks (b) and interop callbacks
// (c) the camera pipe is made with.
package u

class e_2 {
    class Callbacks(@JvmField val b: z.h_2? = null, @JvmField val c: q2.d_2? = null)

    @JvmField val a: Callbacks = Callbacks()
}
