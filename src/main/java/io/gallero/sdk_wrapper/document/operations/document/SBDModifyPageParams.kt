/*
 * Pairs a document UUID and page UUID with the SBDModifyPageOptions for that page.
 */
package io.gallero.sdk_wrapper.document.operations.document

import androidx.annotation.Keep

@Keep
data class SBDModifyPageParams(
    val documentUuid: String = "",
    val pageUuid: String = "",
    val options: SBDModifyPageOptions = SBDModifyPageOptions()
)
