package io.gallero.sdk_wrapper.operations.pdf_extraction

import androidx.annotation.Keep

/**
 * This class keeps params for file extraction.
 * @property scaling PDF to image scaling factor.
 * @property quality Resulting image quality.
 */
@Keep
data class SBWrapperExtractFromPdfOptions(
    val quality: Int = 90,
    val scaling: Float = 2.0f
)
