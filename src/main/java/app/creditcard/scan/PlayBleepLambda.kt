/*
 * Plays the view model's bleep sound, then clears its bleepJob reference once playback returns.
 */
package app.creditcard.scan

class PlayBleepLambda(private val viewModel: CreditCardScannerController) {
    suspend operator fun invoke() {
        viewModel.soundController.playBleepSound()
        viewModel.bleepJob = null
    }
}
