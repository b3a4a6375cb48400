package app.documentdata

import io.gallero.common.Result

/**
 * Emits a failure result into the event stream.
 */
private suspend fun DocumentDataExtractorViewModel.emitFailure(result: Result.Failure) {
    // Failures go to the same detectionEvents stream as cancellation results.
    detectionEvents.emit(result)
}
