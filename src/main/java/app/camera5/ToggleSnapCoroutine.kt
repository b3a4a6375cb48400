/*
 * Delegates straight to the view model's toggleSnap and holds no state itself.
 */
package app.camera5

class ToggleSnapCoroutine(
    private val viewModel: CameraScreenViewModel
) {
    
    suspend fun run() {
        viewModel.toggleSnap()
    }
}
