/*
 * Plays the bleep sound, then clears beepJob once that call returns.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun BaseBarcodeViewModel.resetBeepJob() {
    beeper.playBleepSound()
    beepJob = null
}
