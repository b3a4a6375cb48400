/*
 * Plays the bleep sound, then clears the view model's scanning job.
 */
package app.vin2

suspend fun BleepPlayer(viewModel: VinScannerViewModel) {
    viewModel.beeper.playBleepSound()
    viewModel.scanningJob = null
}
