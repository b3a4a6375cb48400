/*
 * Passes barcode detection on images or PDFs to the shared SBDetectBarcodes routines. Each method
 * gets license info first and returns if SBDWrapper rejected it through the delegate. It then
 * reads the needed components from SBDWrapper inside a try. If reading them throws, the error
 * reaches the delegate on the main thread and the detection call is skipped.
 */
package io.gallero.sdk_wrapper.document.operations.barcode.detection

import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk_wrapper.barcode.operations.detection.SBDetectBarcodes
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

internal object SBDBarcodesDetection {
    @JvmStatic
    fun detectOnImage(
        argsAsJSON: JSONObject,
        resultDelegate: SBResultDelegate
    ) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        // Declared unassigned so the try can set it once; the catch returns before any read.
        val barcodeScanner: BarcodeScanner
        try {
            barcodeScanner = SBDWrapper.barcodeScanner
        } catch (error: Throwable) {
            SBResultDelegate.sendFailureOnMainThread(resultDelegate, error)
            return
        }
        SBDetectBarcodes.detectOnImage(licenseInfo, argsAsJSON, barcodeScanner, resultDelegate)
    }

    @JvmStatic
    fun detectOnPdf(
        argsAsJSON: JSONObject,
        resultDelegate: SBResultDelegate
    ) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        val barcodeScanner: BarcodeScanner
        val pdfImagesExtractor: PdfImagesExtractor
        try {
            // If the scanner read throws, the extractor is never read.
            barcodeScanner = SBDWrapper.barcodeScanner
            pdfImagesExtractor = SBDWrapper.pdfImagesExtractor
        } catch (error: Throwable) {
            SBResultDelegate.sendFailureOnMainThread(resultDelegate, error)
            return
        }
        SBDetectBarcodes.detectOnPdf(licenseInfo, argsAsJSON, pdfImagesExtractor, barcodeScanner, resultDelegate)
    }

}
