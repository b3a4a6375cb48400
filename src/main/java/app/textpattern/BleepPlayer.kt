/*
 * Plays the bleep sound, then clears the view model's bleepJob reference.
 */
package app.textpattern

suspend fun BleepPlayer(viewModel: TextPatternScannerViewModel) {
    viewModel.beeper.playBleepSound()
    viewModel.bleepJob = null
}
