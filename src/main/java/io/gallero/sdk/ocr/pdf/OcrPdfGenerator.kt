package io.gallero.sdk.ocr.pdf

import annotations.ExperimentalZoomApi
import android.net.Uri
import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ocr.Page
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import java.io.File

/**
 * Generates a PDF Document with both original images and searchable text layer
 */
interface OcrPdfGenerator {
    /**
     * Run OCR recognition on all Pages of provided document and generate a PDF file with searchable text layer.
     * @param document - input document to be ocred and converted to PDF
     * @param outputFile - file where generated PDF file will be saved
     * @param pdfConfig - configuration parameters of generated PDF file (optional)
     * @param sourceOcrPages - optionally input recognition results
     * @return Result of type that indicate whether the operation was successful or not. In case of success, the value of this result will be [kotlin.Unit]
     */
    fun generate(
        document: Document,
        outputFile: File,
        pdfConfig: PdfConfiguration = PdfConfiguration.default(),
        sourceOcrPages: List<Page> = emptyList()
    ): Result<Unit>

    /**
     * Run OCR recognition on all Pages of provided document and generate a PDF file with searchable text layer.
     * @param document - input document to be ocred and converted to PDF
     * @param pdfConfig - configuration parameters of generated PDF file (optional)
     * @param sourceOcrPages - optionally input recognition results
     * @return Result of type that indicate whether the operation was successful or not. In case of success, the value of this result will be [kotlin.Unit]
     */
    fun generate(
        document: Document,
        pdfConfig: PdfConfiguration = PdfConfiguration.default(),
        sourceOcrPages: List<Page> = emptyList()
    ): Result<Unit>

    /**
     * Create a PDF file with Searchable text layer for provided Pages
     * @param imageFileUris - list of source image files
     * @param outputFile - output PDF file
     * @param pdfConfig - configuration parameters of generated PDF file (optional)
     * @param sourceFilesEncrypted - true if source image files contain encrypted data
     * @param sourceOcrPages - optionally input recognition results
     * @return Result of type that indicate whether the operation was successful or not. In case of success, the value of this result will be [kotlin.Unit]
     */
    fun generate(
        imageFileUris: List<Uri>,
        outputFile: File,
        sourceFilesEncrypted: Boolean = false,
        pdfConfig: PdfConfiguration = PdfConfiguration.default(),
        sourceOcrPages: List<Page> = emptyList()
    ): Result<Unit>

    /**
     * Create a PDF file with Searchable text layer for provided Pages
     * @param imageFileUris - list of source image files
     * @param pdfConfig - configuration parameters of generated PDF file (optional)
     * @param sourceFilesEncrypted - true if source image files contain encrypted data
     * @param sourceOcrPages - optionally input recognition results
     * @return Result of type that indicate whether the operation was successful or not. In case of success, the value of this result will be [java.io.File]
     */
    fun generate(
        imageFileUris: List<Uri>,
        sourceFilesEncrypted: Boolean = false,
        pdfConfig: PdfConfiguration = PdfConfiguration.default(),
        sourceOcrPages: List<Page> = emptyList()
    ): Result<File>

    /**
     * Run OCR recognition on all Pages of provided document and convert it to searchable text layer PDF file.
     * @param pages - source images for OCR recognition
     * @param outputFile - file where generated PDF file will be saved
     * @param pdfConfig - configuration parameters of generated PDF file (optional)
     * @param sourceOcrPages - optionally input recognition results
     * @return Result of type that indicate whether the operation was successful or not. In case of success, the value of this result will be [kotlin.Unit]
     */
    @ExperimentalZoomApi
    fun generate(
        pages: List<io.gallero.sdk.persistence.page.legacy.Page>,
        outputFile: File,
        pdfConfig: PdfConfiguration = PdfConfiguration.default(),
        sourceOcrPages: List<Page> = emptyList()
    ): Result<Unit>

    /**
     * Run OCR recognition on all Pages of provided document and convert it to searchable text layer PDF file.
     * @param pages - source images for OCR recognition
     * @param pdfConfig - configuration parameters of generated PDF file (optional)
     * @param sourceOcrPages - optionally input recognition results
     * @return Result of type that indicate whether the operation was successful or not. In the case of success, the value of this result will be [java.io.File]
     */
    @ExperimentalZoomApi
    fun generate(
        pages: List<io.gallero.sdk.persistence.page.legacy.Page>,
        pdfConfig: PdfConfiguration  = PdfConfiguration.default(),
        sourceOcrPages: List<Page> = emptyList()
    ): Result<File>

    /**
     * Create a PDF file with Searchable text layer for provided ImageRefs
     * @param images - list of source images
     * @param outputFile - output PDF file
     * @param pdfConfig - configuration parameters of generated PDF file (optional)
     * @param sourceOcrPages - optionally input recognition results
     * @return Result of type that indicate whether the operation was successful or not. In case of success, the value of this result will be [kotlin.Unit]
     */
    fun generateFromImageRefs(
        images: List<ImageRef>,
        outputFile: File,
        pdfConfig: PdfConfiguration = PdfConfiguration.default(),
        sourceOcrPages: List<Page> = emptyList()
    ): Result<Unit>

    /**
     * Create a PDF file with Searchable text layer for provided ImageRefs
     * @param images - list of source images
     * @param pdfConfig - configuration parameters of generated PDF file (optional)
     * @param sourceOcrPages - optionally input recognition results
     * @return Result of type that indicate whether the operation was successful or not. In the case of success, the value of this result will be [java.io.File]
     */
    fun generateFromImageRefs(
        images: List<ImageRef>,
        pdfConfig: PdfConfiguration = PdfConfiguration.default(),
        sourceOcrPages: List<Page> = emptyList()
    ): Result<File>
}
