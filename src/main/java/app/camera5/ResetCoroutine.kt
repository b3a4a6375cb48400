/*
 * Dispatches a null navigation to the camera session through the view model.
 */
package app.camera5

class ResetCoroutine(
    private val viewModel: CameraScreenViewModel
) {
    
    suspend fun run() {
        with(viewModel) {
            cameraSession.dispatchNavigation(null)
        }
    }
}
