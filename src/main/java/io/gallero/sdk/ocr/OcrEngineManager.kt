package io.gallero.sdk.ocr

import annotations.ExperimentalZoomApi
import android.graphics.Bitmap
import android.net.Uri
import app.ocr.OcrLanguage
import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.exceptions.files.blobManager.BlobsDirectoryException
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import java.io.File

/**
 * Manager that handles:
 *  - OCR language model storage
 *  - URIs to run OCR on
 *  - pdf configuration to save on device
 */
interface OcrEngineManager {

    /**
     * Returns the set of supported languages that are installed on device
     */
    val installedLanguages: Set<OcrLanguage>

    /**
     * Returns the internal path the OCR language models are stored
     */
    @get:Throws(BlobsDirectoryException::class)
    val languageDataPath: File

    /**
     * Change the OCR Config if you want to change the language or OCR engine
     */
    fun setOcrConfig(ocrConfig: OcrConfig)

    /**
     * OCR Config that contains the preferred config settings for OCR engines.
     */
    data class OcrConfig @JvmOverloads constructor(
        var engineMode: EngineMode = EngineMode.GALLERO_OCR,
        var languages: Set<OcrLanguage> = emptySet()
    )

    fun recognizeFromImageRefs(images: List<ImageRef>): Result<OcrResult>

    /**
     * Performs OCR on the image content of the specified [imageFileUris].
     *
     * @param imageFileUris List of image file URIs to perform OCR on
     * @param sourceFilesEncrypted Whether the source files are encrypted
     * @return Result representing the OCR results
     */
    fun recognizeFromUris(imageFileUris: List<Uri>, sourceFilesEncrypted: Boolean = false): Result<OcrResult>

    /**
     * Performs OCR with the provided recognition engine on the specified bitmap data, extracts the found text and text block results.
     *
     * @param bitmap The bitmap object of the image to be recognized.
     * @return Result representing the OCR results
     */
    fun recognizeFromBitmap(bitmap: Bitmap): Result<OcrResult>

    fun recognizeFromDocument(document: Document): Result<OcrResult>

    @ExperimentalZoomApi
    fun recognizeFromPages(pages: List<io.gallero.sdk.persistence.page.legacy.Page>): Result<OcrResult>

    /**
     * GALLERO_OCR is the default both in OcrConfig and in every EngineInput subtype, so TESSERACT
     * must be chosen explicitly.
     */
    enum class EngineMode {
        TESSERACT,
        GALLERO_OCR
    }

    /**
     * Because this class is sealed, a when over EngineInput covers every case with these five
     * subtypes. Each subtype defaults to GALLERO_OCR with no PDF configuration, no output file and
     * no source OCR pages.
     */
    sealed class EngineInput {
        abstract val engineMode: EngineMode
        abstract val pdfConfig: PdfConfiguration?
        abstract val outputFile: File?
        abstract val sourceOcrPages: List<Page>
        /**
         * Counts the inputs to process: the list length for pages, image refs and URIs, 1 for a
         * bitmap, and the page count for a document. An empty list gives 0.
         */
        abstract val size: Int
    }

    /**
     * PagesInput takes the fully qualified legacy Page, while the unqualified Page in
     * sourceOcrPages resolves to a different Page type in this package, so the two lists are not
     * interchangeable.
     */
    data class PagesInput(
        val pages: List<io.gallero.sdk.persistence.page.legacy.Page>,
        override val engineMode: EngineMode = EngineMode.GALLERO_OCR,
        override val pdfConfig: PdfConfiguration? = null,
        override val outputFile: File? = null,
        override val sourceOcrPages: List<Page> = emptyList()
    ) : EngineInput() {
        override val size: Int
            get() = this.pages.size
    }

    data class ImageRefsInput(
        val images: List<ImageRef>,
        override val engineMode: EngineMode = EngineMode.GALLERO_OCR,
        override val pdfConfig: PdfConfiguration? = null,
        override val outputFile: File? = null,
        override val sourceOcrPages: List<Page> = emptyList()
    ) : EngineInput() {

        override val size: Int
            get() = images.size
    }

    data class UrisInput(
        val uris: List<Uri>,
        val encryptedInput: Boolean = false,
        override val engineMode: EngineMode = EngineMode.GALLERO_OCR,
        override val pdfConfig: PdfConfiguration? = null,
        override val outputFile: File? = null,
        override val sourceOcrPages: List<Page> = emptyList()
    ) : EngineInput() {
        override val size: Int
            get() = uris.size
    }

    data class BitmapInput(
        val bitmap: Bitmap,
        override val engineMode: EngineMode = EngineMode.GALLERO_OCR,
        override val pdfConfig: PdfConfiguration? = null,
        override val outputFile: File? = null,
        override val sourceOcrPages: List<Page> = emptyList()
    ) : EngineInput() {
        /**
         * A single bitmap always counts as one input.
         */
        override val size: Int
            get() = 1
    }

    data class DocumentInput(
        val document: Document,
        override val engineMode: EngineMode = EngineMode.GALLERO_OCR,
        override val pdfConfig: PdfConfiguration? = null,
        override val outputFile: File? = null,
        override val sourceOcrPages: List<Page> = emptyList()
    ) : EngineInput() {
        /**
         * Follows the document's page count, so an empty document gives 0.
         */
        override val size: Int
            get() = document.pageCount
    }

}
