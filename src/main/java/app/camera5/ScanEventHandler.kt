/*
 * Maps each scan event to loading and processing flags on the view model. Idle, no-page,
 * picture-taken, error and blocked also clear the pending picture. Guidance, quality analysis and
 * picture processing run on the background dispatcher, and the handler suspends until they finish.
 */
package app.camera5

import kotlinx.coroutines.withContext

/** Dispatches SDK scan events to the appropriate ViewModel state updates. */
internal class ScanEventHandler(
    private val event: ScanEvent,
    private val viewModel: CameraScreenViewModel,
) {
    suspend fun handle() {
        when (event) {
            is SnapEvent -> viewModel.snapPicture()
            // IdleState, ErrorState and BlockedState are matched by equality, while the other
            // cases are matched by type. Idle is the only case that resumes scanning.
            IdleState -> {
                viewModel.pendingPicture.set(null)
                viewModel.isLoading.value = false
                viewModel.isProcessing.value = false
                viewModel.resumeScanning()
            }
            is ProcessingState -> {
                viewModel.isLoading.value = true
                viewModel.isProcessing.value = true
            }
            is SavingState -> {
                viewModel.isLoading.value = true
                viewModel.isProcessing.value = true
            }
            is LoadingState -> {
                viewModel.isLoading.value = true
                viewModel.isProcessing.value = false
            }
            is ShowGuidance -> {
                viewModel.isLoading.value = false
                viewModel.isProcessing.value = false
                withContext(viewModel.backgroundDispatcher) { viewModel.configureGuidance(event) }
            }
            is QualityAnalyzeAction -> {
                viewModel.isLoading.value = false
                viewModel.isProcessing.value = false
                // The event itself is passed as the page to analyze, so a QualityAnalyzeAction is
                // also a Page.
                withContext(viewModel.backgroundDispatcher) { ImageQualityAnalyzer(viewModel, event).analyze() }
            }
            is NoPageState -> {
                viewModel.isLoading.value = false
                viewModel.isProcessing.value = false
                viewModel.pendingPicture.set(null)
            }
            is PictureTakenAction -> {
                viewModel.isLoading.value = false
                viewModel.isProcessing.value = false
                viewModel.pendingPicture.set(null)
                // The pending picture is already cleared before processing of the taken picture
                // starts.
                withContext(viewModel.backgroundDispatcher) { viewModel.processPicture(event) }
            }
            ErrorState -> {
                viewModel.isLoading.value = false
                // Error and blocked leave processing true with loading false, unlike the other
                // states that stop work.
                viewModel.isProcessing.value = true
                viewModel.pendingPicture.set(null)
            }
            BlockedState -> {
                viewModel.isLoading.value = false
                viewModel.isProcessing.value = true
                viewModel.pendingPicture.set(null)
            }
        }
    }
}
