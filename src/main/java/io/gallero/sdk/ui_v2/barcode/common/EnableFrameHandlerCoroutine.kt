/*
 * Waits for the configured initial scan delay, then sets frameHandlerEnabled to true.
 */
package io.gallero.sdk.ui_v2.barcode.common

import kotlinx.coroutines.delay

internal suspend fun BaseBarcodeViewModel.enableFrameHandler() {
    delay(configuration.timeouts.initialScanDelay.toLong())
    frameHandlerEnabled.value = true
}
