/*
 * Emits the given failure once to the owner's detectionEvents from within a coroutine.
 */
package app.documentdata

import io.gallero.common.Result

internal class EmitFailureAction(
    private val owner: DocumentDataExtractorViewModelImpl,
    private val failure: Result.Failure
){
    suspend fun run() {
        owner.detectionEvents.emit(
            failure
        )
    }
}
