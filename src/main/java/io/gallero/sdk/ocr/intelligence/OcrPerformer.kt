/*
 * Checks the OCR license and creates one engine. Then, for each index of the engine input, it
 * turns the input into an image, runs the engine on it and collects the pages in input order.
 * Images opened here are closed after each run, missing files are skipped, and the first failed
 * run ends the call.
 */
package io.gallero.sdk.ocr.intelligence

import io.gallero.common.Result
import io.gallero.sap.SapManager
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.ocr.GalleroSdkOcrEngine
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk.ocr.OcrResult
import io.gallero.sdk.ocr.Page
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileType
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import java.io.File

/**
 * Recognizes the text of every image of an OCR input with the SDK's OCR engine, once the license
 * allows OCR. Image files of pages are preferred in their document form, else the original.
 */
abstract class OcrPerformer(
    private val sapManager: SapManager,
    private val pageFileStorage: PageFileStorage,
    private val fileIOProcessor: FileIOProcessor,
    private val engineInput: OcrEngineManager.EngineInput,
) {
    fun recognize(): Result<OcrResult> {
        // The license is checked before the engine is created, so an unlicensed call creates
        // nothing.
        if (!sapManager.checkLicenseStatus(Feature.OCR)) {
            return Result.InvalidLicenseError()
        }
        val engine = GalleroSdkOcrEngine.create().getOrNull()
            ?: return Result.ComponentUnavailableError("OCR engine is not available")
        val pages = ArrayList<Page>()
        for (index in 0 until engineInput.size) {
            // Images from ImageRefsInput belong to the caller and stay open. Every other image
            // comes from imageAt and is closed in the finally block, even when run throws.
            val ownsImage = engineInput !is OcrEngineManager.ImageRefsInput
            // A null image skips the index, so the result can hold fewer pages than
            // engineInput.size. For example, three URIs with the second file missing give two
            // pages.
            val image = imageAt(index) ?: continue
            val page = try {
                engine.run(image)
            } finally {
                if (ownsImage) image.close()
            }
            // The first failed run returns its failure, and the pages already recognized are
            // dropped.
            pages.add(page.getOrNull() ?: return page as Result.Failure)
        }
        return Result.Success(OcrResult(ocrPages = pages))
    }

    /**
     * BitmapInput ignores index and wraps the same bitmap again for each index.
     */
    private fun imageAt(index: Int): ImageRef? = when (engineInput) {
        is OcrEngineManager.ImageRefsInput -> engineInput.images[index]
        is OcrEngineManager.BitmapInput -> ImageRef.fromBitmap(engineInput.bitmap)
        is OcrEngineManager.UrisInput -> engineInput.uris[index].path?.let { imageFromFile(File(it)) }
        is OcrEngineManager.PagesInput -> engineInput.pages[index].pageId.let { pageId ->
            val documentFile = File(pageFileStorage.getImageURI(pageId, PageFileType.DOCUMENT).path!!)
            imageFromFile(documentFile.takeIf { it.exists() }
                ?: File(pageFileStorage.getImageURI(pageId, PageFileType.ORIGINAL).path!!))
        }
        is OcrEngineManager.DocumentInput -> engineInput.document.pages[index].let { page ->
            val documentFile = File(page.documentFileUri.path!!)
            imageFromFile(documentFile.takeIf { it.exists() } ?: File(page.originalFileUri.path!!))
        }
    }

    private fun imageFromFile(file: File): ImageRef? =
        if (file.exists()) ImageRef.fromPath(file.absolutePath) else null
}
