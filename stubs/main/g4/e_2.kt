// CameraX camera2's surface manager under its shrunk name (camera-camera2, see
// androidx/camera/core/CameraCore.kt).
package g4

import android.content.Context
import androidx.camera.core.impl.CameraDeviceSurfaceManager

class e_2(context: Context, cameraManager: Any?, availableCameraIds: Set<String>, flags: Int) : CameraDeviceSurfaceManager
