package io.gallero.sdk.pdfgeneration

import annotations.ExperimentalZoomApi

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.PageBinarization

import java.io.OutputStream

interface IPdfGenerator {

    /** Adds a new page from an Image Ref to the PDF document.
     * @param image Image to be added at the end of the PDF document
     * @param binarization Binarize the Image during export to PDF.
     *
     * @return void or error
     */
    fun addPage(image: ImageRef, binarization: PageBinarization = PageBinarization.ENABLED_IF_BINARIZATION_FILTER_SET): Result<Unit>

    /** Adds a new page from a JPEG image byte array to the PDF document.
     * @param jpeg JPEG image to be added at the end of the PDF document
     * @param binarization Binarize the Image during export to PDF.
     *
     * @return void or error
     */
    fun addPageJPEG(jpeg: ByteArray, binarization: PageBinarization = PageBinarization.ENABLED_IF_BINARIZATION_FILTER_SET): Result<Unit>

    /** Adds a new page from an the image in the given path to the PDF document.
     * @param imagePath Image to be added at the end of the PDF document
     * @param binarization Binarize the Image during export to PDF.
     *
     * @return void eor error
     */
    fun addPageImagePath(imagePath: String, binarization: PageBinarization = PageBinarization.ENABLED_IF_BINARIZATION_FILTER_SET): Result<Unit>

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
     * Dispose this pdf generator and release all associated resources.
     * After a call to dispose this instance cannot longer be used.
     */
    fun dispose()

}
