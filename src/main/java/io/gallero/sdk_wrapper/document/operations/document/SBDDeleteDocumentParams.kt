/*
 * Carries the UUID that names which stored document a delete request removes.
 */
package io.gallero.sdk_wrapper.document.operations.document

import androidx.annotation.Keep

@Keep
data class SBDDeleteDocumentParams(
    val documentUuid: String = ""
)
