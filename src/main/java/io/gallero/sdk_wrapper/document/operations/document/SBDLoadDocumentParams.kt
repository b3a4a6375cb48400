/*
 * Carries the UUID of the stored document that a load request reads.
 */
package io.gallero.sdk_wrapper.document.operations.document

import androidx.annotation.Keep

@Keep
data class SBDLoadDocumentParams(
    val documentUuid: String = ""
)
