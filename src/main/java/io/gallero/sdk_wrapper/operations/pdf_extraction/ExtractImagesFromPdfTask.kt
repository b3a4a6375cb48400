package io.gallero.sdk_wrapper.operations.pdf_extraction

import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

internal class ExtractImagesFromPdfTask(
    override val resultDelegate: SBResultDelegate,
    private val argsAsJSON: JSONObject,
    private val pdfImagesExtractor: PdfImagesExtractor
) : SdkTask {

    override fun arguments(): SBWrapperExtractFromPdfArguments =
        argsAsJSON.parseArguments()

    override fun entryPointFinished(result: Any?) {
        // Both the success and error paths stop the extractor and remove any temporary PDF copy.
        pdfImagesExtractor.cancel()
        arguments().deleteTmpPdfFile()
    }

    override fun entryPointError(error: WrapperError) {
        pdfImagesExtractor.cancel()
        arguments().deleteTmpPdfFile()
        super.entryPointError(error)
    }

    override fun executeSdkCode(isDebugEnabled: Boolean) {
        // Stops any extraction still running on this extractor before starting a new one.
        pdfImagesExtractor.cancel()
        val arguments = arguments()
        try {
            val imageUris = pdfImagesExtractor.extract(
                application = activity.application,
                pdfFile = arguments.pdfFile,
                dpi = arguments.options.scaling * Constants.DEFAULT_DPI,
                quality = arguments.options.quality
            ).get()

            SBImagesFromPdfResult(
                imageFilesUrls = imageUris.map { uri -> uri.toString() }
            ).finishWithResult()
        } catch (exception: Exception) {
            // Every failure is rethrown as a WrapperError that keeps the original message.
            throw WrapperError("${exception.message}", customMessage = exception.localizedMessage)
        }
    }
}
