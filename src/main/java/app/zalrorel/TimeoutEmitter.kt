/*
 * Waits the given milliseconds, then emits a timeout failure to error events.
 */
package app.zalrorel

import io.gallero.common.Result
import kotlinx.coroutines.delay

internal suspend fun DocumentScanViewModel.emitTimeout(millis: Int) {
    delay(millis.toLong())
    errorEvents.emit(Result.TimeoutError("Canceled by time out"))
}
