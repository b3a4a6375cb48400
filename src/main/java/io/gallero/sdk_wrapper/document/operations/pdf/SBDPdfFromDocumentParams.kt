/*
 * Holds the deserialized parameters for making a PDF from the document named by documentUuid. It
 * uses the default PDF configuration and no OCR when these are omitted.
 */
package io.gallero.sdk_wrapper.document.operations.pdf

import androidx.annotation.Keep
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk_wrapper.document.operations.configurations.SBDOcrConfiguration

@Keep
internal data class SBDPdfFromDocumentParams(
    val documentUuid: String = "",
    val pdfConfiguration: PdfConfiguration = PdfConfiguration.default(),
    val ocrConfiguration: SBDOcrConfiguration? = null
)
