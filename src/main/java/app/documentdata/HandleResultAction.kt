/*
 * Maps one extraction result onto the owner's scan state, branching on the ordinal of its status.
 * Ordinals 0 and 1 clear both timestamps and show a ResultState when a document was found.
 * Ordinals 3 to 5 go straight to extractionResultHandler. Ordinals 2, 6 and 7 with a document keep
 * a ScanningState until accumulationTimeout milliseconds have passed since the first such result,
 * then switch to an error state picked by status. Any result without a document goes to
 * extractionResultHandler.
 */
package app.documentdata

import io.gallero.sdk.documentdata.DocumentDataExtractionResult
import io.gallero.sdk.documentdata.DocumentDataExtractionStatus

internal class HandleResultAction(
    private val result: DocumentDataExtractionResult,
    private val owner: DocumentDataExtractorViewModelImpl
) {
    suspend fun run() {
        // Branches are grouped by the declaration order of DocumentDataExtractionStatus
        when (result.status.ordinal) {
            // Clearing detectionTimestamp here means the next error result opens a fresh
            // accumulation window.
            0, 1 -> {
                owner.detectionTimestamp = null
                owner.firstDetectionTimestamp = null
                if (result.document != null) {
                    owner.detectionState.value = ResultState(result)
                } else {
                    owner.extractionResultHandler(result)
                }
            }

            3, 4, 5 -> {
                owner.extractionResultHandler(result)
            }

            2, 6, 7 -> {
                if (result.document != null) {
                    owner.firstDetectionTimestamp = null
                    val lastDetectionTimestamp = owner.detectionTimestamp
                    if (lastDetectionTimestamp == null) {
                        // This is the start of the window. With accumulationTimeout 3000, a result
                        // 2500 ms later still shows scanning, but one 3100 ms later shows an error
                        // state. The timestamp is kept after that, so later results keep getting
                        // the error state.
                        owner.detectionTimestamp = System.currentTimeMillis()
                        owner.detectionState.value = ScanningState(
                            detectionStatus = result.documentDetectionResult.status,
                            extractionStatus = result.status
                        )
                    } else if (System.currentTimeMillis() - lastDetectionTimestamp <= owner.accumulationTimeout) {
                        owner.detectionState.value = ScanningState(
                            detectionStatus = result.documentDetectionResult.status,
                            extractionStatus = result.status
                        )
                    } else {
                        // Only these two statuses get their own state; every other status in this
                        // group gets GenericErrorState.
                        when (result.status) {
                            DocumentDataExtractionStatus.ERROR_UNKNOWN_DOCUMENT ->
                                owner.detectionState.value = UnknownDocumentState

                            DocumentDataExtractionStatus.ERROR_UNACCEPTABLE_DOCUMENT ->
                                owner.detectionState.value = UnacceptableDocumentState

                            else ->
                                owner.detectionState.value = GenericErrorState
                        }
                    }
                } else {
                    owner.extractionResultHandler(result)
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
