/*
 * Holds the per-page settings for adding pages to a document, with detection on, default
 * straightening, and no filters or index unless given.
 */
package io.gallero.sdk_wrapper.document.operations.document

import androidx.annotation.Keep

import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk.imageprocessing.ParametricFilter

@Keep
data class SBDAddPageOnDocumentOptions(
    val documentDetection: Boolean = true,
    val straighteningParameters: DocumentStraighteningParameters = DocumentStraighteningParameters(),
    val filters: List<ParametricFilter>? = null,
    val index: Int? = null,
)
