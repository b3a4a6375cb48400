/*
 * Runs one wrapper SDK operation and reports back through the delegate. The integer kind picks the
 * branch: legacy page removal, page quality analysis, OCR on images or a document, a PDF from
 * images or a document, or check, credit card, data extractor or MRZ recognition on an image. Any
 * other kind takes the MRZ branch. Each branch casts args to its own argument type, and the two
 * private helpers configure the OCR engine and choose the PDF generator.
 */
package app.dispatch2

import android.graphics.Bitmap
import android.net.Uri
import app.ui.FileUris
import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk.ocr.OcrResult
import io.gallero.sdk.persistence.page.PageFileType
import io.gallero.sdk.pdf.PdfGenerator
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.operations.configurations.SBDOcrConfiguration
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDAnalyzePageQualityArgs
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDRemoveLegacyPageParams
import io.gallero.sdk_wrapper.document.operations.ocr.SBDPerformOcrOnDocumentArguments
import io.gallero.sdk_wrapper.document.operations.ocr.SBDPerformOcrOnImagesArguments
import io.gallero.sdk_wrapper.document.operations.ocr.SBDWrapperOcrResult
import io.gallero.sdk_wrapper.document.operations.pdf.SBDCreatePdfFromImagesArguments
import io.gallero.sdk_wrapper.document.operations.pdf.SBDPdfFromDocumentParams
import io.gallero.sdk_wrapper.document.operations.recognizers.check.SBDCheckRecognizeOnImageArgs
import io.gallero.sdk_wrapper.document.operations.recognizers.credit_card.SBDCreditCardRecognizeOnImageArgs
import io.gallero.sdk_wrapper.document.operations.recognizers.doc_data_extractor.SBDDocDataExtractorRecognizeOnImageArgs
import io.gallero.sdk_wrapper.document.operations.recognizers.mrz.SBDMrzRecognizeOnImageArgs
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.extensions.toJSONObject
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate.Companion.sendFailureOnMainThread
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate.Companion.sendResultOnMainThread
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate.Companion.sendSuccessOnMainThread

/**
 * Runs the wrapper operation selected by [kind] on the decoded [args] and answers [delegate].
 * Every outcome, failures included, goes to the delegate on the main thread.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val args: Any?, @JvmField val delegate: SBResultDelegate) : Runnable {

    override fun run() {
        // A wrong argument type, a failed getOrThrow or a missing file all end here as one failure
        // reply; nothing is thrown back to the caller of run.
        try {
            when (kind) {
                // Removes the files of one legacy page.
                0 -> {
                    val params = args as SBDRemoveLegacyPageParams
                    // remove answers false when the storage had nothing for that page id.
                    if (!SBDWrapper.legacyPageFileStorage.remove(params.page.pageId)) {
                        throw SBWrapperError.NoImageForLegacyPage("removePage", params.page.pageId)
                    }
                    sendSuccessOnMainThread(delegate)
                }
                // Analyzes the quality of a legacy page's document image, scaled into the size
                // limit when one is given.
                1 -> {
                    val params = args as SBDAnalyzePageQualityArgs
                    // Only the DOCUMENT file of the page is analyzed.
                    var bitmap = SBDWrapper.legacyPageFileStorage.getImage(params.page.pageId, PageFileType.DOCUMENT)
                        ?: throw SBWrapperError.NoImageForLegacyPage("analyzePageQuality", params.page.pageId)
                    params.imageSizeLimit?.let { limit ->
                        val scale = minOf(1.0, limit.width.toDouble() / bitmap.width, limit.height.toDouble() / bitmap.height)
                        // A scale of 1 means the image already fits and is not enlarged.
                        if (scale < 1.0) {
                            // Each side is held at one pixel or more, so a tiny limit cannot
                            // produce a zero-sized bitmap, which createScaledBitmap rejects.
                            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
                                (bitmap.height * scale).toInt().coerceAtLeast(1), true)
                        }
                    }
                    // use closes the image reference and the analyzer result once the reply has
                    // been sent, also when sending throws.
                    ImageRef.fromBitmap(bitmap).use { imageRef ->
                        SBDWrapper.documentQualityAnalyzer.run(imageRef).getOrThrow().use {
                            sendResultOnMainThread(delegate, it.toJson())
                        }
                    }
                }
                // OCR on images, then on a stored document.
                7 -> {
                    val params = args as SBDPerformOcrOnImagesArguments
                    // The image references are closed in finally, whether recognition succeeds or
                    // throws.
                    val images = params.images.map { it.imageRef }
                    try {
                        sendOcrResult(params.configuration) { it.recognizeFromImageRefs(images) }
                    } finally {
                        images.forEach { it.close() }
                    }
                }
                8 -> {
                    val params = args as SBDPerformOcrOnDocumentArguments
                    // A document that cannot be loaded ends as a failure reply.
                    val document = SBDWrapper.documentApi.loadDocument(params.documentUuid).getOrThrow()
                    sendOcrResult(params.configuration) { it.recognizeFromDocument(document) }
                }
                // A PDF from images, then from a stored document; the reply is the file URI.
                9 -> {
                    val params = args as SBDCreatePdfFromImagesArguments
                    val images = params.images.map { it.imageRef }
                    try {
                        // The generator depends on whether the request carries an OCR
                        // configuration; see pdfGenerator.
                        val file = pdfGenerator(params.ocrConfiguration)
                            .generateFromImageRefs(images, params.pdfConfiguration).getOrThrow()
                        sendResultOnMainThread(delegate, Uri.fromFile(file).toString())
                    } finally {
                        images.forEach { it.close() }
                    }
                }
                10 -> {
                    val params = args as SBDPdfFromDocumentParams
                    val document = SBDWrapper.documentApi.loadDocument(params.documentUuid).getOrThrow()
                    // The generator's return value is not used; the reply is built from the file
                    // behind the document's pdfUri.
                    pdfGenerator(params.ocrConfiguration).generate(document, params.pdfConfiguration).getOrThrow()
                    // A generation that leaves no file is reported as PdfNotCreated.
                    val file = FileUris.toFile(document.pdfUri)
                    if (!file.exists()) throw SBWrapperError.PdfNotCreated(params.documentUuid)
                    sendResultOnMainThread(delegate, Uri.fromFile(file).toString())
                }
                // The recognizers on a still image, each set to the request's configuration.
                13 -> {
                    val params = args as SBDCheckRecognizeOnImageArgs
                    val scanner = SBDWrapper.checkScanner
                    // The scanner is configured before it runs; a configuration that fails to
                    // apply stops the branch before the image is touched.
                    scanner.setConfiguration(params.configuration).getOrThrow()
                    // The image and the scan result are both closed after the reply.
                    params.image.imageRef.use { imageRef ->
                        scanner.run(imageRef).getOrThrow().use { sendResultOnMainThread(delegate, it.toJson()) }
                    }
                }
                15 -> {
                    val params = args as SBDCreditCardRecognizeOnImageArgs
                    val scanner = SBDWrapper.creditCardScanner
                    // Same order as the check branch: configure, run, reply, close.
                    scanner.setConfiguration(params.configuration).getOrThrow()
                    params.image.imageRef.use { imageRef ->
                        scanner.run(imageRef).getOrThrow().use { sendResultOnMainThread(delegate, it.toJson()) }
                    }
                }
                16 -> {
                    val params = args as SBDDocDataExtractorRecognizeOnImageArgs
                    val extractor = SBDWrapper.docDataExtractor
                    extractor.setConfiguration(params.configuration).getOrThrow()
                    params.image.imageRef.use { imageRef ->
                        extractor.run(imageRef).getOrThrow().use { sendResultOnMainThread(delegate, it.toJson()) }
                    }
                }
                else -> {
                    val params = args as SBDMrzRecognizeOnImageArgs
                    val scanner = SBDWrapper.mrzScanner
                    scanner.setConfiguration(params.configuration).getOrThrow()
                    params.image.imageRef.use { imageRef ->
                        val result = scanner.run(imageRef).getOrThrow()
                        // An MRZ scan may give no result; then the delegate gets a success without
                        // a payload.
                        result?.use { sendResultOnMainThread(delegate, it.toJson()) } ?: sendSuccessOnMainThread(delegate)
                    }
                }
            }
        } catch (e: Throwable) {
            // Failures also go to the main thread, like every reply.
            sendFailureOnMainThread(delegate, e)
        }
    }

    private fun sendOcrResult(configuration: SBDOcrConfiguration, recognize: (OcrEngineManager) -> Result<OcrResult>) {
        val engine = SBDWrapper.ocrEngine
        // The engine is configured for this request before recognition; the language list becomes
        // a set, so duplicates drop out.
        engine.setOcrConfig(OcrEngineManager.OcrConfig(configuration.engineMode, configuration.languages.toSet()))
        val ocrResult = recognize(engine).getOrThrow()
        // The native result is turned into the wrapper's result type and then into JSON with the
        // wrapper's Gson.
        sendResultOnMainThread(delegate, SBWrapper.gson.toJSONObject(SBDWrapperOcrResult.fromNativeOcrResult(ocrResult)))
    }

    /**
     * A request with an OCR configuration gets a generator built from its engine mode and
     * languages; null falls back to the plain SBDWrapper.pdfGenerator.
     */
    private fun pdfGenerator(ocrConfiguration: SBDOcrConfiguration?): PdfGenerator = ocrConfiguration?.let {
        SBDWrapper.pdfGeneratorWithOcr(OcrEngineManager.OcrConfig(it.engineMode, it.languages.toSet()))
    } ?: SBDWrapper.pdfGenerator
}
