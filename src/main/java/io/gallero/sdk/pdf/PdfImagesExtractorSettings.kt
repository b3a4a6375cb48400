/*
 * Carries one PdfImagesExtractor.Type value as the chosen extractor type.
 */
package io.gallero.sdk.pdf

data class PdfImagesExtractorSettings(
    val extractorType: PdfImagesExtractor.Type
)
