package app.camera5

import app.zalrorel.InsertCaptureMode
import app.zalrorel.ReplaceCaptureMode
import app.zalrorel.removePageAndReload
import kotlinx.coroutines.delay

/**
 * Handles the finalize-page step, choosing navigation and the next screen state from the session's
 * capture mode.
 */
class AutoSnapCoroutine(
    private val viewModel: CameraScreenViewModel,
    private val readyState: PageSnappedState
) {
    
    suspend fun run() {
        with(viewModel) {
            showLoadingLiveData.value = false
            val page = readyState.page
            
            when (val captureMode = cameraSession.screenDocumentState.value) {
                is ReplaceCaptureMode -> {
                    // A replace removes the current page before navigating to the new page's uuid.
                    cameraSession.removePageAndReload(captureMode.pageUuid)
                    cameraSession.finishScanning(page.uuid)
                    screenStateLiveData.value = ReadyState
                }
                is InsertCaptureMode -> {
                    cameraSession.finishScanning(page.uuid)
                    screenStateLiveData.value = ReadyState
                }
                else -> if (config.openReviewAfterEachScan) {
                    cameraSession.finishScanning(null)
                    screenStateLiveData.value = ReadyState
                } else {
                    val remainingPages = cameraSession.getRemainingPageCount()
                    // Zero or negative remaining count ends the session with LimitReachedState instead of
                    // returning to idle.
                    if (remainingPages <= 0) {
                        // No pages left to capture
                        cameraSession.finishScanning(null)
                        screenStateLiveData.value = LimitReachedState
                    } else {
                        // Only with auto-snapping on does the return to ReadyState wait the
                        // configured delay.
                        if (autoSnappingEnabledDrawerLiveData.value) {
                            delay(config.cameraConfiguration.autoSnappingDelay.toLong())
                        }
                        cameraSession.onPageAdded()
                        // set generic ready state:
                        screenStateLiveData.value = ReadyState
                    }
                }
            }
        }
    }
}
