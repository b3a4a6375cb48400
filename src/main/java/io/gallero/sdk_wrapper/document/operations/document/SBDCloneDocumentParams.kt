/*
 * Carries the single field naming the document to be cloned.
 */
package io.gallero.sdk_wrapper.document.operations.document

import androidx.annotation.Keep

@Keep
data class SBDCloneDocumentParams(
    val documentUuid: String = "",
)
