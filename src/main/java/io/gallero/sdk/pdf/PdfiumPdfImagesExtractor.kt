package io.gallero.sdk.pdf

import android.app.Application

/**
 * The images extractor of the SDK's Pdfium module. The Pdfium engine is not available here, so
 * pages are rendered with Android's PdfRenderer, as the default extractor does.
 */
class PdfiumPdfImagesExtractor(@Suppress("UNUSED_PARAMETER") application: Application) : DefaultPdfImagesExtractor()
