package app.camera5

import kotlinx.coroutines.delay

/**
 * Handles the finalize-page step, choosing navigation and the next screen state from the session's
 * pending result.
 */
class AutoSnapCoroutine(
    private val viewModel: CameraScreenViewModel,
    private val readyState: FinalizePageAction
) {
    
    suspend fun run() {
        with(viewModel) {
            isProcessing.value = false
            isLoading.value = false
            val page = readyState.page
            
            when (cameraSession.resultState.value) {
                is ReplaceAction -> {
                    // A replace removes the current page before navigating to the new page's uuid.
                    cameraSession.removeCurrentPage()
                    cameraSession.dispatchNavigation(page.uuid)
                    screenState.value = IdleState
                }
                is AddPageAction -> {
                    cameraSession.dispatchNavigation(page.uuid)
                    screenState.value = IdleState
                }
                else -> if (configuration.openReviewAfterEachScan) {
                    cameraSession.dispatchNavigation(null)
                    screenState.value = IdleState
                } else {
                    val remainingPages = cameraSession.getRemainingPageCount()
                    // Zero or negative remaining count ends the session with DoneState instead of
                    // returning to idle.
                    if (remainingPages <= 0) {
                        // No pages left to capture
                        cameraSession.dispatchNavigation(null)
                        screenState.value = DoneState
                    } else {
                        // Only with auto-snapping on does the return to IdleState wait the
                        // configured delay.
                        if (autoSnappingEnabled.value) {
                            delay(configuration.cameraConfiguration.autoSnappingDelay)
                        }
                        cameraSession.onPageAdded()
                        // set generic ready state:
                        screenState.value = IdleState
                    }
                }
            }
        }
    }
}
