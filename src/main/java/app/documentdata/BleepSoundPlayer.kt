package app.documentdata

/**
 * Plays the bleep sound, then clears the last result.
 */
private suspend fun DocumentDataExtractorViewModel.playBleepSound() {
        // lastResult is cleared only after the beep call returns.
        beeper.playBleepSound()
        lastResult = null
    }
