/*
 * Waits for the configured auto-cancel timeout, then emits a timeout error on the close action.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.common.Result
import kotlinx.coroutines.delay

internal suspend fun BaseBarcodeViewModel.autoCancelTimeout() {
    delay(configuration.timeouts.autoCancelTimeout.toLong())
    _closeAction.emit(Result.TimeoutError("Canceled by time out"))
}
