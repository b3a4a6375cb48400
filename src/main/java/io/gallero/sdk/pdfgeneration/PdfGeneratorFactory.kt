/*
 * Picks which PdfGenerator implementation to build based on whether an OCR configuration is
 * supplied. The factory holds the collaborators for both implementations. The plain generator gets
 * only context, file IO processor, store strategy, simple composer and sap manager. The OCR
 * variant also gets page storage, binarizer, blob manager, composer cache, OCR settings and the
 * configuration itself. Each create call builds a new instance, and nothing is kept between calls.
 */
package io.gallero.sdk.pdfgeneration

import android.content.Context
import io.gallero.sap.SapManager
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.docprocessing.compose.ComposerCache
import io.gallero.sdk.docprocessing.compose.SimpleComposer
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.ocr.pdf.BitmapBinarizer
import io.gallero.sdk.ocr.pdf.GalleroOcrPdfGenerator
import io.gallero.sdk.pdf.PdfGenerator
import io.gallero.sdk.pdf.GalleroPdfGenerator
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage

class PdfGeneratorFactory(
    private val context: Context,
    private val fileIOProcessor: FileIOProcessor,
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val pageFileStorage: PageFileStorage,
    private val bitmapBinarizer: BitmapBinarizer,
    private val composerCache: ComposerCache,
    private val blobManager: BlobManager,
    private val simpleComposer: SimpleComposer,
    private val ocrSettings: OcrSettings,
    private val sapManager: SapManager
) : IPdfGeneratorFactory {

    override fun create(ocrConfiguration: OcrEngineManager.OcrConfig?): PdfGenerator {
        // A null configuration is the only thing that selects the plain generator; any non-null
        // config, whatever its contents, selects OCR.
        if (ocrConfiguration == null) {
            return GalleroPdfGenerator(
                context,
                fileIOProcessor,
                documentStoreStrategy,
                simpleComposer,
                sapManager
            )
        } else {
            // ocrConfiguration is smart-cast to non-null here and is passed last, after the shared
            // collaborators.
            return GalleroOcrPdfGenerator(
                context,
                fileIOProcessor,
                documentStoreStrategy,
                pageFileStorage,
                bitmapBinarizer,
                blobManager,
                composerCache,
                simpleComposer,
                ocrSettings,
                sapManager,
                ocrConfiguration
            )
        }
    }
}
