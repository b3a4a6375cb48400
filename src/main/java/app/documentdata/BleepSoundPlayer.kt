package app.documentdata

/**
 * Plays the bleep sound, then clears the last result.
 */
internal suspend fun DocumentDataExtractorViewModel.playBleepSound() {
        // suspendJob is cleared only after the beep call returns.
        beeper.playBleepSound()
        suspendJob = null
    }
