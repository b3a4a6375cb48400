/*
 * Names a document UUID and a list of page UUIDs, empty by default.
 */
package io.gallero.sdk_wrapper.document.operations.document

import androidx.annotation.Keep

@Keep
data class SBDRemovePagesParams(
    val documentUuid: String = "",
    val pageUuids: List<String> = emptyList()
)
