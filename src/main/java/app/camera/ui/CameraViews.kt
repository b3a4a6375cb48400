package app.camera.ui

import android.view.View
import android.view.ViewGroup
import io.gallero.sdk.ui.camera.IGalleroCameraView

/** Finds the camera view (CameraX, mock or legacy) in a view tree. */
object CameraViewLookup {
    @JvmStatic
    fun findCameraView(view: View): View? {
        if (view is IGalleroCameraView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findCameraView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
