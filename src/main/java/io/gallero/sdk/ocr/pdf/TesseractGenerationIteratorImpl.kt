package io.gallero.sdk.ocr.pdf

import app.ocr.OcrLanguage
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.docprocessing.compose.ComposerCache
import io.gallero.sdk.entity.Document
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage

/**
 * Generates the OCR PDF in the Tesseract engine mode. The languages have been checked against the
 * installed blobs before, and the pages are recognized and rendered by the SDK's OCR PDF
 * generator, as in the other engine mode.
 */
internal class TesseractGenerationIteratorImpl(
    documentStoreStrategy: DocumentStoreStrategy,
    pageFileStorage: PageFileStorage,
    fileIOProcessor: FileIOProcessor,
    @Suppress("UNUSED_PARAMETER") blobManager: BlobManager,
    @Suppress("UNUSED_PARAMETER") composerCache: ComposerCache,
    @Suppress("UNUSED_PARAMETER") bitmapBinarizer: BitmapBinarizer,
    document: Document,
    engineInput: OcrEngineManager.EngineInput,
    @Suppress("UNUSED_PARAMETER") languages: Set<OcrLanguage>,
    @Suppress("UNUSED_PARAMETER") ocrSettings: OcrSettings,
) : GenerationIterator by TldrGenerationIteratorImpl(
    documentStoreStrategy,
    pageFileStorage,
    fileIOProcessor,
    document,
    engineInput,
)
