// Stand-ins for CameraX camera-pipe's camera enumeration and availability callbacks under the names the
// code gives them (a device: not rebuilt): plain, on the platform's CameraManager.
package camera

import android.hardware.camera2.CameraManager

class CameraRegistry(@JvmField val cameraManager: CameraManager) {
    val cameraIds: List<String>
        get() = cameraManager.cameraIdList.toList()
}

open class AvailabilityListener : CameraManager.AvailabilityCallback()

open class AvailabilityWatcher : CameraManager.AvailabilityCallback()

class CameraEvent(@JvmField val cameraId: String)

fun interface CameraCallback {
    fun invoke(event: CameraEvent)
}
