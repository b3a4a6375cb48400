package app.documentdata

import io.gallero.common.Result

/**
 * Emits a cancellation result into the event stream.
 */
suspend fun DocumentDataExtractorViewModelImpl.emitCancelledResult() {
    // The message is fixed, so all cancellations look identical downstream.
    detectionEvents.emit(
        Result.OperationCanceledError(
            "Canceled by user",
        ),
    )
}
