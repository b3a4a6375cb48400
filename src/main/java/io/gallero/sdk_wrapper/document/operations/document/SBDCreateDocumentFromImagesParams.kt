/*
 * Pairs the source images for a new document with its creation options.
 */
package io.gallero.sdk_wrapper.document.operations.document

import androidx.annotation.Keep

import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
data class SBDCreateDocumentFromImagesParams(
    val images: List<SBImageInput> = listOf(),
    val options: SBDCreateDocumentOptions = SBDCreateDocumentOptions(),
)
