/*
 * Names a document plus from and to indices, which have no defaults.
 */
package io.gallero.sdk_wrapper.document.operations.document

import androidx.annotation.Keep

@Keep
data class SBDMovePageParams(
    val documentUuid: String = "",
    val fromIndex: Int,
    val toIndex: Int
)
