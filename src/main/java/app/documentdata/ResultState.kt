/*
 * Scan step that wraps one DocumentDataExtractionResult; it is not a data class, so equality is by
 * identity.
 */
package app.documentdata

import io.gallero.sdk.documentdata.DocumentDataExtractionResult

class ResultState(
    val result: DocumentDataExtractionResult
) : DocumentDataScanStep
