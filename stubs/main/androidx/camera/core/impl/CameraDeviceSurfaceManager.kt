// Stand-in for CameraX's surface manager hook (camera-core; see androidx/camera/core/CameraCore.kt).
package androidx.camera.core.impl

import android.content.Context

interface CameraDeviceSurfaceManager {
    fun interface Provider {
        fun newInstance(context: Context, cameraManager: Any?, availableCameraIds: Set<String>): CameraDeviceSurfaceManager
    }
}
