/*
 * Bundles the target document's id, the images to add and one set of options shared by those
 * pages.
 */
package io.gallero.sdk_wrapper.document.operations.document

import androidx.annotation.Keep

import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
data class SBDAddPagesOnDocumentParams(
    val documentUuid: String = "",
    val images: List<SBImageInput> = listOf(),
    val options: SBDAddPageOnDocumentOptions = SBDAddPageOnDocumentOptions(),
)
