package io.gallero.sdk.pdfgeneration

import annotations.ExperimentalZoomApi

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.PageBinarization
import io.gallero.sdk.ocr.Page

import java.io.OutputStream

interface IOcrPdfGenerator {

    /** Adds a new page from an Image Ref to the PDF document.
     * @param image Image to be added at the end of the PDF document
     * @param sourceOcrPage Ocr Result that used to create the image
     * @param binarization Binarize the Image during export to PDF.
     *
     * @return The Ocr result of the the page
     */
    fun addPage(image: ImageRef, sourceOcrPage: Page? = null, binarization: PageBinarization = PageBinarization.ENABLED_IF_BINARIZATION_FILTER_SET): Result<Page>

    /** Adds a new page from a JPEG image byte array to the PDF document.
     * @param jpeg JPEG image to be added at the end of the PDF document
     * @param sourceOcrPage Ocr Result that used to create the image
     * @param binarization Binarize the Image during export to PDF.
     *
     * @return The Ocr result of the the page
     */
    @ExperimentalZoomApi
    fun addPageJPEG(jpeg: ByteArray, sourceOcrPage: Page? = null, binarization: PageBinarization = PageBinarization.ENABLED_IF_BINARIZATION_FILTER_SET): Result<Page>

    /** Adds a new page from an the image in the given path to the PDF document.
     * @param imagePath Image to be added at the end of the PDF document
     * @param sourceOcrPage Ocr Result that used to create the image
     * @param binarization Binarize the Image during export to PDF.
     *
     * @return The Ocr result of the the page
     */
    @ExperimentalZoomApi
    fun addPageImagePath(imagePath: String, sourceOcrPage: Page? = null, binarization: PageBinarization = PageBinarization.ENABLED_IF_BINARIZATION_FILTER_SET): Result<Page>

    /** Start rendering and write PDF document to a given output stream (synchronous operation).

     * @param stream output stream to write the PDF document to
     * @param pdfConfig configuration parameters for the resulting PDF document
     *
     * @return void or error
     *
     * After writing the PDF document you have to call method `dispose()`
     * to release allocated resources.
     */
    fun beginRender(stream: OutputStream, pdfConfig: PdfConfiguration): Result<Unit>


    /** Start rendering and write PDF document to a given output path (synchronous operation).
     *
     * @param pdfFilePath The file path to write the PDF document to
     * @param pdfConfig configuration parameters for the resulting PDF document
     *
     * @return void or error
     *
     * After writing the PDF document you have to call method `dispose()`
     * to release allocated resources.
     */
    @ExperimentalZoomApi
    fun beginRenderToFilePath(pdfFilePath: String, pdfConfig: PdfConfiguration): Result<Unit>

    /** Start rendering without an explicit output file path.
     *
     * @param pdfConfig configuration parameters for the resulting PDF document
     *
     * @return void or error
     */
    @ExperimentalZoomApi
    fun beginRenderToFilePath(pdfConfig: PdfConfiguration): Result<Unit>

    /** End rendering and return the PDF document as bytearray.

     * During the call of `endRender()` the configuration of the PDF
     * document will be applied.
     *
     */
    fun endRender(): Result<ByteArray>


    /**
     * Disposes this PdfGenerator instance.
     * You must call this method to release native resources used by this PdfGenerator instance.
     * After calling dispose you must not call any other public methods of this PdfGenerator instance.
     */
    fun dispose()

}
