/*
 * Sends the given result, success or failure, to the owner's detectionEvents. run is a suspend
 * function, so it must be called from a coroutine.
 */
package app.documentdata

import io.gallero.common.Result
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorUiResult

internal class EmitResultAction(
    private val owner: DocumentDataExtractorViewModelImpl,
    private val result: Result<DocumentDataExtractorUiResult>
) {

    suspend fun run() {
        owner.detectionEvents.emit(result)
    }
}
