/*
 * OcrComposer composes a document by running OCR over a PdfGeneratorInput and storing the
 * recognized text on the Document. composeDocument first checks the OCR license and then requires
 * at least one installed OCR language blob. It then goes through createPDF and performOCR to
 * ocrWithDefaultLanguage, which maps the input to an engine input and picks a Tesseract or
 * GALLERO_OCR generation iterator. It drives that iterator page by page and finally sets the
 * document's status, text and duration log. An IOException during this work makes it fall back to
 * simpleComposer.
 */
package io.gallero.sdk.ocr.docprocessing.compose

import android.os.SystemClock
import app.gallero.injection.GradleDependencyChecks
import app.ocr.OcrLanguage
import app.ocr.OcrStatus
import io.gallero.common.Result
import io.gallero.sap.SapManager
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.docprocessing.compose.BitmapInput
import io.gallero.sdk.docprocessing.compose.Composer
import io.gallero.sdk.docprocessing.compose.ComposerCache
import io.gallero.sdk.docprocessing.compose.DocumentInput
import io.gallero.sdk.docprocessing.compose.ImageRefsInput
import io.gallero.sdk.docprocessing.compose.PagesInput
import io.gallero.sdk.docprocessing.compose.PdfGeneratorInput
import io.gallero.sdk.docprocessing.compose.SimpleComposer
import io.gallero.sdk.docprocessing.compose.UrisInput
import io.gallero.sdk.entity.Document
import io.gallero.sdk.exceptions.ocr.OcrBlobException
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.ocr.pdf.BitmapBinarizer
import io.gallero.sdk.ocr.pdf.GenerationIterator
import io.gallero.sdk.ocr.pdf.TesseractGenerationIteratorImpl
import io.gallero.sdk.ocr.pdf.TldrGenerationIteratorImpl
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import java.io.IOException

internal class OcrComposer(
  private val fileIOProcessor: FileIOProcessor,
  private val documentStoreStrategy: DocumentStoreStrategy,
  private val pageFileStorage: PageFileStorage,
  private val bitmapBinarizer: BitmapBinarizer,
  private val blobManager: BlobManager,
  private val composerCache: ComposerCache,
  private val simpleComposer: SimpleComposer,
  private val sapManager: SapManager,
  private val ocrSettings: OcrSettings
) : Composer {

  private val logger: Logger = LoggerProvider.getLogger()

  /**
   * @param document
   * @return String - OCR text
   */
  private fun createPDF(
    document: Document,
    sources: PdfGeneratorInput,
    availableLanguages: Set<OcrLanguage>
  ): String {
    // Only delegates; the returned string is whatever text the generation iterator reports at the
    // end.
    return performOCR(document, sources, availableLanguages)
  }

  private fun ocrWithDefaultLanguage(
    document: Document,
    sources: PdfGeneratorInput,
    availableLanguages: Set<OcrLanguage>
  ): String {
    /*
    Creates an iterator from the parameters passed.
   */
    val input: OcrEngineManager.EngineInput = when (sources) {
      is PagesInput -> OcrEngineManager.PagesInput(
        sources.pages
      )
      is BitmapInput -> OcrEngineManager.BitmapInput(
        sources.bitmap
      )
      is DocumentInput -> OcrEngineManager.DocumentInput(
        sources.document
      )
      is UrisInput -> OcrEngineManager.UrisInput(
        sources.uris,
        sources.inputEncrypted
      )
      is ImageRefsInput -> OcrEngineManager.ImageRefsInput(
        sources.images
      )
    }

    // The engine is chosen by the mode carried on the EngineInput built above, not by a parameter
    // of this method.
    val generationIterator: GenerationIterator = when (input.engineMode) {
      OcrEngineManager.EngineMode.TESSERACT -> {
          // The Tesseract dependency check runs before the Tesseract iterator is constructed.
          GradleDependencyChecks.tesseractCheck.checkAvailable()
          TesseractGenerationIteratorImpl(
            documentStoreStrategy,
            pageFileStorage,
            fileIOProcessor,
            blobManager,
            composerCache,
            bitmapBinarizer,
            document,
            input,
            availableLanguages,
            ocrSettings
          )
      }
      // This iterator gets no blob manager, cache, binarizer, languages or OCR settings, so
      // availableLanguages has no effect on this path.
      OcrEngineManager.EngineMode.GALLERO_OCR -> TldrGenerationIteratorImpl(
        documentStoreStrategy,
        pageFileStorage,
        fileIOProcessor,
        document,
        input
      )
    }

    try {
      // generateNextPage is called until it returns false. The text reported after each page is
      // only logged, and the result is read once the loop ends.
      while (generationIterator.generateNextPage()) {
        logger.d("OCR", "Page generated: ${generationIterator.getDetectedText()}")
      }
      return generationIterator.getDetectedText()
    } finally {
      // recycle sits in finally so the iterator is released even when page generation throws,
      // including an IOException that composeDocument turns into a fallback.
      generationIterator.recycle()
    }
  }

  /**
   * @param document
   * @return String - OCR text
   */
  private fun performOCR(
    document: Document,
    sources: PdfGeneratorInput,
    availableLanguages: Set<OcrLanguage>
  ): String {
    logger.d("OCR", "Starting OCR with languages: $availableLanguages")
    return ocrWithDefaultLanguage(document, sources, availableLanguages)
  }


  private fun saveMetaData(document: Document, ocrText: String) {
    // The status and text are only set after OCR has returned, so a failure leaves both fields
    // untouched.
    document.ocrStatus = OcrStatus.DONE
    document.ocrText = ocrText
    trackDocument(document)
  }

  private fun trackDocument(document: Document) {
    // A null language is skipped silently.
    document.language?.let {
      logger.d("OCR", "Document language assigned: ${it.ocrBlobLanguageTag}")
    }
  }

  private fun trackDuration(document: Document, ocrStartedMillis: Long) {
    // No duration is logged for documents without a language. For example, a start of 1000 ms and
    // an end of 3500 ms logs "2.5 sec".
    document.language ?: return
    val ocrEnd = SystemClock.elapsedRealtime()
    logger.d("OCR", "Ocr total: ${(ocrEnd - ocrStartedMillis) / 1_000f} sec")
  }


  override fun composeDocument(document: Document, input: PdfGeneratorInput): Result<Unit> {
    // The license is checked before any blob or engine work. When it fails, the method returns an
    // error result without throwing and without using the fallback composer.
    if (!sapManager.checkLicenseStatus(Feature.OCR)) {
      return Result.ComponentUnavailableError("OCR feature is not available due to license restrictions") // early exit, no error thrown
    }
    try {
      // The timestamp is taken before the blob lookup, so the logged duration includes it.
      val beforeTimeStamp = SystemClock.elapsedRealtime()
      val installedOcrLanguages = blobManager.installedOcrLanguages
      // With no installed language blobs, OCR is aborted by throwing before any iterator is
      // created.
      if (installedOcrLanguages.isEmpty()) {
        logger.d("OCR", "OCR languages blobs are not available - abort OCR")
        throw OcrBlobException()
      }
      saveMetaData(document, createPDF(document, input, installedOcrLanguages))
      trackDuration(document, beforeTimeStamp)

      return Result.Success(Unit)
    } catch (e: IOException) {
      // Any IOException in the try block hands the same document and input to simpleComposer, and
      // its result is returned instead.
      return simpleComposer.composeDocument(document, input)
    }
  }
}
