package app.cameraopen

import android.view.View
import androidx.compose.runtime.MutableState
import app.camera3.ZoomCameraValue
import app.camera6.CameraCallbacks

/**
 * The CameraX view's open callback in a compose camera: once the camera is open the screen's camera
 * state turns true and the screen gets the view, as the mock camera branch does at once.
 */
class CameraOpenHandler(
    private val cameraOpenState: MutableState<Boolean>,
    private val view: View,
    private val detectionUiState: Boolean?,
    private val cameraSettings: ZoomCameraValue,
    private val focusState: Boolean?,
    private val cameraStatus: Boolean?,
    private val onCameraReady: (View) -> Unit,
) : CameraCallbacks {
    override fun onCameraOpened() {
        view.post {
            onCameraReady(view)
            cameraOpenState.value = true
        }
    }
}
