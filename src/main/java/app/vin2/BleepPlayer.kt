package app.vin2

suspend fun BleepPlayer(viewModel: DefaultVinScannerViewModel) {
    viewModel.beeper.playBleepSound()
    // Cleared after the sound so JobStarter may start the next bleep.
    viewModel.cameraState = null
}
