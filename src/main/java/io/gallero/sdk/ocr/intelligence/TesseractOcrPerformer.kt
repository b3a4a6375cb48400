package io.gallero.sdk.ocr.intelligence

import app.ocr.OcrLanguage
import io.gallero.sap.SapManager
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk.ocr.pdf.BitmapBinarizer
import io.gallero.sdk.persistence.BlobStoreStrategy
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage

/**
 * Recognizes text in the Tesseract engine mode; the manager has checked that the languages' data
 * is installed.
 */
class TesseractOcrPerformer(
    sapManager: SapManager,
    @Suppress("UNUSED_PARAMETER") languages: Set<OcrLanguage>,
    @Suppress("UNUSED_PARAMETER") blobStoreStrategy: BlobStoreStrategy,
    pageFileStorage: PageFileStorage,
    fileIOProcessor: FileIOProcessor,
    @Suppress("UNUSED_PARAMETER") ocrSettings: OcrSettings,
    @Suppress("UNUSED_PARAMETER") bitmapBinarizer: BitmapBinarizer,
    engineInput: OcrEngineManager.EngineInput,
) : OcrPerformer(sapManager, pageFileStorage, fileIOProcessor, engineInput)
