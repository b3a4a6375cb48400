/*
 * Builds a PDF from page images through a native generator, with each add call returning a Page
 * result. Every public method is synchronized on the instance and forwards its arguments unchanged
 * to a matching external native method, so calls from several threads run one at a time. Instances
 * come only from createOcrPdfGenerator, which runs initNative before returning the object. The
 * native side manages nativeImplPtr, and dispose reads it to decide whether native resources are
 * still held, so dispose should be the last call.
 */
package io.gallero.sdk.pdfgeneration

import annotations.ExperimentalZoomApi

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.PageBinarization
import io.gallero.sdk.ocr.Page

import java.io.OutputStream

/**
 * The private constructor forces creation through the companion factory, so no instance reaches
 * callers before initNative has run.
 */
class OcrPdfGenerator private constructor(): IOcrPdfGenerator {

    private external fun beginRenderNative(stream: OutputStream, pdfConfig: PdfConfiguration): Result<Unit>

    private external fun beginRenderToFilePathNative(pdfFilePath: String?, pdfConfig: PdfConfiguration): Result<Unit>

    private external fun endRenderNative(): Result<ByteArray>

    private external fun addPageNative(image: ImageRef, sourceOcrPage: Page?, binarization: PageBinarization): Result<Page>

    private external fun addPageJPEGNative(jpeg: ByteArray, sourceOcrPage: Page?, binarization: PageBinarization): Result<Page>

    private external fun addPageImagePathNative(imagePath: String, sourceOcrPage: Page?, binarization: PageBinarization): Result<Page>

    private external fun disposeNative()

    // Handle to the native generator, managed by the native code
    private var nativeImplPtr = 0L

    companion object {
        /**
         * Factory method which allows you to construct an [OcrPdfGenerator] instance.
         */
        @JvmStatic
        fun createOcrPdfGenerator(): Result<OcrPdfGenerator> {
            val pdfGenerator = OcrPdfGenerator()
            // A Failure from init is returned unchanged and the new instance is not handed out;
            // any other result falls through to Success.
            when (val res = pdfGenerator.init()) {
                is Result.Failure -> return res
                else -> { }
            }
            return Result.Success(pdfGenerator)
        }
    }

    private fun init(): Result<Unit> {
        return initNative()
    }

    private external fun initNative(): Result<Unit>

    @Synchronized
    override fun addPage(image: ImageRef, sourceOcrPage: Page?, binarization: PageBinarization): Result<Page> {
        return addPageNative(image, sourceOcrPage, binarization)
    }

    @Synchronized
    @ExperimentalZoomApi
    override fun addPageJPEG(jpeg: ByteArray, sourceOcrPage: Page?, binarization: PageBinarization): Result<Page> {
        return addPageJPEGNative(jpeg, sourceOcrPage, binarization)
    }

    @Synchronized
    @ExperimentalZoomApi
    override fun addPageImagePath(imagePath: String, sourceOcrPage: Page?, binarization: PageBinarization): Result<Page> {
        return addPageImagePathNative(imagePath, sourceOcrPage, binarization)
    }

    @Synchronized
    override fun beginRender(stream: OutputStream, pdfConfig: PdfConfiguration): Result<Unit> {
        return beginRenderNative(stream, pdfConfig)
    }

    @Synchronized
    @ExperimentalZoomApi
    override fun beginRenderToFilePath(pdfFilePath: String, pdfConfig: PdfConfiguration): Result<Unit> {
        return beginRenderToFilePathNative(pdfFilePath, pdfConfig)
    }

    @Synchronized
    @ExperimentalZoomApi
    override fun beginRenderToFilePath(pdfConfig: PdfConfiguration): Result<Unit> {
        // Passes null as the path, which is why the native parameter is nullable while the public
        // overload with a path is not.
        return beginRenderToFilePathNative(null, pdfConfig)
    }

    @Synchronized
    override fun endRender(): Result<ByteArray> {
        return endRenderNative()
    }

    @Synchronized
    override fun dispose() {
        // Zero means the handle was never set or was already released, so calling dispose again
        // does nothing and disposeNative runs at most once per handle.
        if (nativeImplPtr != 0L) {
            disposeNative()
            nativeImplPtr = 0L
        }
    }

}
