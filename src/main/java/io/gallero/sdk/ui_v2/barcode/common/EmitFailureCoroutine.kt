/*
 * Emits the given failure on the close action, passing it through unchanged.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.common.Result

internal suspend fun FindAndPickUseCaseViewModel.emitFailure(failure: Result.Failure) {
    _closeAction.emit(failure)
}
