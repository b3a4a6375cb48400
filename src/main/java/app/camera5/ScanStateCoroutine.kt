/*
 * Runs the view model's limit-reached dialog routine and does nothing else.
 */
package app.camera5

class ScanStateCoroutine(
    private val viewModel: CameraScreenViewModel
) {
    
    suspend fun run() {
        with(viewModel) {
            showLimitReachedDialog()
        }
    }
}
