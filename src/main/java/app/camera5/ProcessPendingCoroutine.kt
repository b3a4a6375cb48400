/*
 * Tells the session a page was added. Only from CaptureDoneState does it advance to
 * FinalizePageAction for that page.
 */
package app.camera5

class ProcessPendingCoroutine(
    private val viewModel: CameraScreenViewModel
) {
    
    suspend fun run() {
        with(viewModel) {
            cameraSession.onPageAdded()
            (viewModel.screenState.value as? CaptureDoneState)
                ?.also {
                    screenState.value = FinalizePageAction(it.page)
                }
        }
    }
}
