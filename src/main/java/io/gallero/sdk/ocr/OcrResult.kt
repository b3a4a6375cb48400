/*
 * OcrResult holds one OCR run's output: an optional sandwiched PDF as a Document and as a File,
 * and the recognized pages.
 */
package io.gallero.sdk.ocr

import io.gallero.sdk.entity.Document
import java.io.File

data class OcrResult(
    @JvmField val sandwichedPdfDocument: Document? = null,
    @JvmField val sandwichedPdfDocumentFile: File? = null,
    @JvmField val ocrPages: List<Page> = emptyList()
) {
    /**
     * Page texts are joined with no separator, and an empty list gives "".
     */
    val recognizedText: String
        get() = ocrPages.joinToString(separator = "") { it.text }
}
