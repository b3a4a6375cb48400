package app.vin2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Starts the bleep job unless one is still running.
fun JobStarter(viewModel: VinScannerViewModel) {
    if (viewModel.scanningJob?.isActive == true) return

    // Runs on the view model's dispatcher; BleepPlayer clears cameraState when finished.
    viewModel.scanningJob = viewModel.viewModelScope.launch(viewModel.dispatcher) {
        BleepPlayer(viewModel)
    }
}
