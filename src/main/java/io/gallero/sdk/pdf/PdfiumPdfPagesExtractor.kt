package io.gallero.sdk.pdf

import android.app.Application
import io.gallero.sdk.docprocessing.DefaultPdfPagesExtractor
import io.gallero.sdk.docprocessing.PdfPagesExtractor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage

/**
 * The pages extractor of the SDK's Pdfium module. The Pdfium engine is not available here, so
 * pages are rendered with Android's PdfRenderer, as the default extractor does.
 */
class PdfiumPdfPagesExtractor(
    pageFileStorage: PageFileStorage,
    @Suppress("UNUSED_PARAMETER") application: Application,
) : PdfPagesExtractor by DefaultPdfPagesExtractor(pageFileStorage)
