package io.gallero.sdk.ocr.intelligence

import io.gallero.sap.SapManager
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk.ocr.pdf.BitmapBinarizer
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage

/** Recognizes text in the SDK's own OCR engine mode. */
class TldrOcrPerformer(
    sapManager: SapManager,
    pageFileStorage: PageFileStorage,
    fileIOProcessor: FileIOProcessor,
    @Suppress("UNUSED_PARAMETER") ocrSettings: OcrSettings,
    @Suppress("UNUSED_PARAMETER") bitmapBinarizer: BitmapBinarizer,
    engineInput: OcrEngineManager.EngineInput,
) : OcrPerformer(sapManager, pageFileStorage, fileIOProcessor, engineInput)
