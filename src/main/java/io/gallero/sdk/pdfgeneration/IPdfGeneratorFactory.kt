package io.gallero.sdk.pdfgeneration

import io.gallero.sdk.ocr.OcrEngineManager

/**
 * Omitting ocrConfiguration passes null. The return type is io.gallero.sdk.pdf.PdfGenerator, not
 * IPdfGenerator.
 */
interface IPdfGeneratorFactory {
    /**
     * Factory method which allows you to construct instances of a PDF generator.
     *
     * @param ocrConfiguration the ocr configuration
     * @return a [io.gallero.sdk.pdf.PdfGenerator] instance.
     */
    fun create(ocrConfiguration: OcrEngineManager.OcrConfig? = null): io.gallero.sdk.pdf.PdfGenerator
}
