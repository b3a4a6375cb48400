/*
 * Routes the document module's PDF extraction requests. Image extraction needs license info and
 * hands the work to the shared SBExtractFromPdf, along with this module's image extractor. Legacy
 * page extraction runs the page extractor on the argument's PDF file and then deletes that
 * temporary file.
 */
package io.gallero.sdk_wrapper.document.operations.pdf_extraction

import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.extensions.deserialize
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.operations.pdf_extraction.SBExtractFromPdf
import io.gallero.sdk_wrapper.operations.pdf_extraction.SBWrapperExtractFromPdfArguments
import org.json.JSONObject

internal object SBDExtractFromPdf {

    @JvmStatic
    fun extractImages(argsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val wrapper = SBDWrapper
        val licenseInfo = wrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBExtractFromPdf.extractImages(
            licenseInfo, argsAsJSON, resultDelegate,
            wrapper.pdfImagesExtractor
        )
    }

    fun extractLegacyPages(argsAsJSON: JSONObject) {
        val args = argsAsJSON.deserialize(SBWrapperExtractFromPdfArguments::class.java)
        try {
            SBDWrapper.pdfPagesExtractor.extract(args.pdfFile)
        } finally {
            args.deleteTmpPdfFile()
        }
    }
}
