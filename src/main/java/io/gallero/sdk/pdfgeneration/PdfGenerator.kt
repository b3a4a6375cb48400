/*
 * Wraps a native PDF generator behind the IPdfGenerator interface, with each operation forwarding
 * to a JNI external function and returning its Result unchanged. Instances come only from
 * createPdfGenerator, which runs native initialization first and returns that failure in place of
 * the generator. The public methods are synchronized on the instance, so page additions, render
 * calls and dispose on one generator never run at the same time. nativeImplPtr is the shared
 * state, and dispose treats zero as nothing to release.
 */
package io.gallero.sdk.pdfgeneration

import annotations.ExperimentalApi
import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.PageBinarization
import java.io.OutputStream

class PdfGenerator private constructor() : IPdfGenerator {
    companion object {
        @JvmStatic
        fun createPdfGenerator(): Result<PdfGenerator> {
            // The private constructor leaves nativeImplPtr at zero, and init must succeed before
            // the instance is handed out.
            val pdfGen = PdfGenerator()
            val initResult = pdfGen.init()
            // A failed native initialization is handed back unchanged
            if (initResult is Result.Failure) {
                // The cast only retypes the failure so it fits the Result<PdfGenerator> return
                // type.
                @Suppress("UNCHECKED_CAST")
                return initResult as Result<PdfGenerator>
            }
            return Result.Success(pdfGen)
        }
    }
    var nativeImplPtr: Long = 0

    private fun init(): Result<Unit> {
        return initNative()
    }

    @Synchronized
    override fun addPage(
        image: ImageRef,
        binarization: PageBinarization
    ): Result<Unit> {
        return addPageNative(image, binarization)
    }

    @ExperimentalApi
    @Synchronized
    override fun addPageImagePath(
        imagePath: String,
        binarization: PageBinarization
    ): Result<Unit> {
        return addPageImagePathNative(imagePath, binarization)
    }

    @ExperimentalApi
    @Synchronized
    override fun addPageJPEG(
        jpeg: ByteArray,
        binarization: PageBinarization
    ): Result<Unit> {
        return addPageJPEGNative(jpeg, binarization)
    }

    @Synchronized
    override fun beginRender(
        stream: OutputStream,
        pdfConfig: PdfConfiguration
    ): Result<Unit> {
        return beginRenderNative(stream, pdfConfig)
    }

    @ExperimentalApi
    @Synchronized
    override fun beginRenderToFilePath(
        pdfFilePath: String,
        pdfConfig: PdfConfiguration
    ): Result<Unit> {
        return beginRenderToFilePathNative(pdfFilePath, pdfConfig)
    }

    @Synchronized
    override fun dispose() {
        // Resetting the handle to zero after disposeNative makes any later dispose call do
        // nothing.
        if (nativeImplPtr != 0L) {
            disposeNative()
            nativeImplPtr = 0
        }
    }

    @Synchronized
    override fun endRender(): Result<ByteArray> {
        return endRenderNative()
    }

    /**
     * These bodies live in native code and are bound through JNI.
     */
    private external fun addPageNative(
        image: ImageRef,
        binarization: PageBinarization
    ): Result<Unit>

    private external fun addPageImagePathNative(
        imagePath: String,
        binarization: PageBinarization
    ): Result<Unit>

    private external fun addPageJPEGNative(
        jpeg: ByteArray,
        binarization: PageBinarization
    ): Result<Unit>

    private external fun beginRenderNative(
        stream: OutputStream,
        pdfConfig: PdfConfiguration
    ): Result<Unit>

    @ExperimentalApi
    @Synchronized
    override fun beginRenderToFilePath(pdfConfig: PdfConfiguration): Result<Unit> {
        // Reuses the path-taking native entry, passing null for the path.
        return beginRenderToFilePathNative(null, pdfConfig)
    }

    private external fun beginRenderToFilePathNative(
        pdfFilePath: String?,
        pdfConfig: PdfConfiguration
    ): Result<Unit>

    private external fun disposeNative()

    private external fun endRenderNative(): Result<ByteArray>

    private external fun initNative(): Result<Unit>
}
