/*
 * Renders the engine input into a searchable PDF, one input position per generateNextPage call,
 * through OcrPdfGenerator. The first call opens the output file and begins rendering. Each call
 * then resolves the image for the current position and adds it to the generator together with the
 * matching source OCR page, if any. The call for the last position ends rendering and closes the
 * stream. Text and OCR pages recognized by a call are kept only until the next call, and recycle
 * closes the stream if iteration stops early.
 */
package io.gallero.sdk.ocr.pdf

import android.graphics.Bitmap
import android.net.Uri
import io.gallero.sdk.entity.Document
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk.ocr.Page
import io.gallero.sdk.pdfgeneration.OcrPdfGenerator
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileType
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import java.io.File
import java.io.OutputStream

class TldrGenerationIteratorImpl(
    documentStoreStrategy: DocumentStoreStrategy,
    private val pageFileStorage: PageFileStorage,
    private val fileIOProcessor: FileIOProcessor,
    val document: Document,
    private val engineInput: OcrEngineManager.EngineInput
) : GenerationIterator {
    /**
     * Null when the generator cannot be created; every page step then becomes a no-op yielding no
     * text, while positions still advance.
     */
    private val corePdfGenerator = OcrPdfGenerator.createOcrPdfGenerator().getOrNull()
    private var currentPosition = 0

    var fileOutputStream: OutputStream? = null

    private var ocrPages = mutableListOf<Page>()
    var detectedTextBuilder = StringBuilder()
    val documentFile: File

    init {
        documentStoreStrategy.getDocumentDir(document.id).mkdirs()
        // An explicit output file in the input wins over the store's document path, but the
        // document directory is created either way.
        documentFile = engineInput.outputFile ?: documentStoreStrategy.getDocumentFile(document.id, document.name)
    }

    public override fun generateNextPage(): Boolean {
        // Clearing first makes getDetectedText and getDetectedOcrPages describe only the page
        // handled by this call.
        resetDataHolders()
        if (currentPosition == 0) {
            // If opening the stream yields null, beginRender is skipped and later addPage calls
            // run against a render that never started.
            fileOutputStream = fileIOProcessor.openFileOutputStream(documentFile)
            fileOutputStream?.let {
                corePdfGenerator?.beginRender(it, engineInput.pdfConfig ?: PdfConfiguration.default())
            }
        }
        if (currentPosition < engineInput.size) {
            // A missing entry in sourceOcrPages, for example when that list is shorter than the
            // input, passes null for that position.
            when (engineInput) {
                is OcrEngineManager.UrisInput -> generateFromFileURI(
                    engineInput.uris[currentPosition],
                    engineInput.encryptedInput,
                    engineInput.sourceOcrPages.getOrNull(currentPosition)
                )
                is OcrEngineManager.PagesInput -> generateFromPage(
                    engineInput.pages[currentPosition],
                    engineInput.sourceOcrPages.getOrNull(currentPosition)
                )
                is OcrEngineManager.BitmapInput -> generateFromBitmap(
                    engineInput.bitmap,
                    engineInput.sourceOcrPages.getOrNull(currentPosition)
                )
                is OcrEngineManager.DocumentInput -> generateFromPage(
                    engineInput.document.pages[currentPosition],
                    engineInput.sourceOcrPages.getOrNull(currentPosition)
                )
                is OcrEngineManager.ImageRefsInput -> generateFromImageRef(
                    engineInput.images[currentPosition],
                    engineInput.sourceOcrPages.getOrNull(currentPosition)
                )
            }
            // Finishing happens inside the last page's call. With size 3, the call at position 2
            // ends the render, and a fourth call returns false.
            if (currentPosition == engineInput.size - 1) {
                corePdfGenerator?.endRender()
                fileOutputStream?.close()
                fileOutputStream = null
            }
            currentPosition++
            return true
        }
        return false
    }

    private fun generateFromFileURI(fileURI: Uri, isInputEncrypted: Boolean, sourceOcrPage: Page?) {
        generateFromImageFile(File(fileURI.path), isInputEncrypted, sourceOcrPage)
    }

    private fun generateFromImageFile(imageFile: File, isInputEncrypted: Boolean, sourceOcrPage: Page?) {
        // A missing file is skipped without error, so the position still advances and this call
        // reports no text.
        if (imageFile.exists()) {
            val image = ImageRef.fromPath(imageFile.absolutePath)
            // use closes the ImageRef once addPage returns, whether or not a page was produced.
            val ocrPage = image.use {
                return@use corePdfGenerator?.addPage(it, sourceOcrPage)?.getOrNull()
            }
            ocrPage?.let { detectedTextBuilder.append(it.text) }
            ocrPage?.let { ocrPages.add(it) }
        }
    }

    private fun generateFromBitmap(bitmap: Bitmap, sourceOcrPage: Page?) {
        val ocrPage = ImageRef.fromBitmap(bitmap).use {
           return@use corePdfGenerator?.addPage(it, sourceOcrPage)?.getOrNull()
        }
        // The bitmap is recycled only after the ImageRef wrapping it has been closed.
        bitmap.recycle()
        ocrPage?.let { detectedTextBuilder.append(it.text) }
        ocrPage?.let { ocrPages.add(it) }
    }

    private fun generateFromPage(page: io.gallero.sdk.persistence.page.legacy.Page, sourceOcrPage: Page?) {
        val imageFile = File(pageFileStorage.getImageURI(page.pageId, PageFileType.DOCUMENT).path)
        val originalImageFile = File(pageFileStorage.getImageURI(page.pageId, PageFileType.ORIGINAL).path)
        // The processed document image is preferred, and the original capture is used only when
        // the processed file does not exist.
        val fileToGenerateFrom = if (imageFile.exists()) imageFile else originalImageFile
        generateFromImageFile(fileToGenerateFrom, fileIOProcessor.useEncryption, sourceOcrPage)
    }

    private fun generateFromImageRef(image: ImageRef, sourceOcrPage: Page?) {
        // This ImageRef comes from the caller and is not closed here, unlike the refs created for
        // files and bitmaps.
        val ocrPage = corePdfGenerator?.addPage(image, sourceOcrPage)?.getOrNull()
        ocrPage?.let { detectedTextBuilder.append(it.text) }
        ocrPage?.let { ocrPages.add(it) }
    }

    private fun generateFromPage(page: io.gallero.sdk.docprocessing.Page, sourceOcrPage: Page?) {
        val imageFile = File(page.documentFileUri.path)
        val originalImageFile = File(page.originalFileUri.path)
        val fileToGenerateFrom = if (imageFile.exists()) imageFile else originalImageFile
        generateFromImageFile(fileToGenerateFrom, fileIOProcessor.useEncryption, sourceOcrPage)
    }

    private fun resetDataHolders() {
        detectedTextBuilder = StringBuilder()
        ocrPages = mutableListOf()
    }

    public override fun recycle() {
        fileOutputStream?.close()
        fileOutputStream = null
    }

    public override fun getLastProcessedPosition(): Int {
        // Returns -1 before the first call, and size - 1 once the last page has been handled.
        return currentPosition - 1
    }

    public override fun getDetectedText(): String {
        return detectedTextBuilder.toString()
    }

    public override fun getDetectedOcrPages(): List<Page> {
        // Returns the live list, which the next generateNextPage call replaces rather than clears.
        return ocrPages
    }
}
