// CameraX camera2 interop's CaptureRequest option under its shrunk name (camera-camera2, see
// androidx/camera/core/CameraCore.kt).
package S5

import android.hardware.camera2.CaptureRequest

object u5_2 {
    @JvmStatic
    fun a(key: CaptureRequest.Key<*>): P.Option = P.Option("camera2.captureRequest.option." + key.name)
}
