package listeners

import app.cropping.CroppingState
import app.cropping.DetectionSource
import io.gallero.sdk.ui.EditPolygonImageView

/** When a polygon drag ends, the dragged polygon becomes the cropping state's free-form polygon. */
class DragStateCallback(
    val kind: Int,
    val editView: EditPolygonImageView,
    val croppingState: CroppingState,
) : EditPolygonImageView.EditPolygonDragStateListener {
    override fun onPolygonDragStateChanged(isDragging: Boolean) {
        if (!isDragging) croppingState.updatePolygon(editView.polygon, null, DetectionSource.FREE_FORM)
    }
}
