/*
 * Logs the failure message, then suspends until the failure is emitted to error events.
 */
package app.zalrorel

import io.gallero.common.Result
import io.gallero.sdk.util.log.LoggerProvider

internal suspend fun DocumentScanViewModel.emitFailure(failure: Result.Failure) {
    LoggerProvider.getLogger().e("DocScannerHostViewModel", failure.message)
    errorEvents.emit(failure)
}
