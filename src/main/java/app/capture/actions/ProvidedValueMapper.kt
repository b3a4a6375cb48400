package app.capture.actions

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import app.camera3.CameraLiveScannerKt

/** Records where the camera preview lies (kind 1) in the map that PreviewRectLocal provides. */
class ProvidedValueMapper(private val kind: Int, private val map: Map<String, Rect>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        (map as? MutableMap<String, Rect>)?.put(CameraLiveScannerKt.CAMERA_BOUNDS_KEY, coordinates.boundsInRoot())
    }
}
