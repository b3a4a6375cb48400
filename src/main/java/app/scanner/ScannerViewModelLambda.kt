package app.scanner

import androidx.lifecycle.viewModelScope
import app.zalrorel.ScannerViewModel
import app.zalrorel.handleBackPressCoroutine
import kotlinx.coroutines.launch

/**
 * A flow screen's close action (kind 1 camera, 2 acknowledgement, 3 reorder, 4 cropping): the
 * camera's goes back as its back press does; the others return to the screen before them.
 */
class ScannerViewModelLambda(val viewModel: ScannerViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            viewModel.viewModelScope.launch { viewModel.handleBackPressCoroutine() }
        } else {
            viewModel.navController?.popBackStack()
        }
    }
}
