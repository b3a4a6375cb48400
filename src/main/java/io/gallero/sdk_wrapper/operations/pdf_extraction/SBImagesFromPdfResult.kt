package io.gallero.sdk_wrapper.operations.pdf_extraction

import androidx.annotation.Keep

/**
 * Class represents extracted images.
 * @property imageFilesUrls Path to image array.
 */
@Keep
data class SBImagesFromPdfResult(
 val imageFilesUrls: List<String>
)
