/*
 * Extracts PDF images by building an SdkTaskRunner from the JSON arguments, extractor and
 * delegate, and invoking it inside SBWrapper.runFunction.
 */
package io.gallero.sdk_wrapper.operations.pdf_extraction

import app.camera.ui.SdkTaskRunner
import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBExtractFromPdf {

    fun extractImages(
        licenseInfo: LicenseInfo,
        argsAsJSON: JSONObject,
        resultDelegate: SBResultDelegate,
        pdfImagesExtractor: PdfImagesExtractor
    ): Unit? = SBWrapper.runFunction(licenseInfo, resultDelegate) {
        SdkTaskRunner(2, argsAsJSON, pdfImagesExtractor, resultDelegate).invoke()
        // Makes the block yield Unit, whatever invoke returns.
        Unit
    }
}
