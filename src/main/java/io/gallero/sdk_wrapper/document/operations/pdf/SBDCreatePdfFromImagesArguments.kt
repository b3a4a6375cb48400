/*
 * Holds the deserialized arguments for building a PDF from images. Omitted fields default to no
 * images, the default PDF configuration and no OCR.
 */
package io.gallero.sdk_wrapper.document.operations.pdf

import androidx.annotation.Keep
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk_wrapper.arguments.SBImageInput
import io.gallero.sdk_wrapper.document.operations.configurations.SBDOcrConfiguration

@Keep
internal data class SBDCreatePdfFromImagesArguments(
    val images: List<SBImageInput> = emptyList(),
    val pdfConfiguration: PdfConfiguration = PdfConfiguration.default(),
    val ocrConfiguration: SBDOcrConfiguration? = null
)
