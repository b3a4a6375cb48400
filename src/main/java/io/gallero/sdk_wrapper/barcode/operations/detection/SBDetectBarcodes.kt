/*
 * Runs barcode detection on a single image or on every page image of a PDF, inside
 * SBWrapper.runFunction with its default initialization and license checks. Arguments arrive as
 * JSON and are parsed with the shared Gson; the parsed configuration is applied to the passed-in
 * scanner before scanning. Results go to the delegate on the main thread, and any thrown error,
 * including getOrThrow failures, is reported there while the function returns null.
 */
package io.gallero.sdk_wrapper.barcode.operations.detection

import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONArray
import org.json.JSONObject

object SBDetectBarcodes {

    fun detectOnImage(
        licenseInfo: LicenseInfo,
        argsAsJson: JSONObject,
        barcodeDetector: BarcodeScanner,
        resultDelegate: SBResultDelegate): Unit? =
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            val arguments = SBWrapper.gson.fromJson(
                argsAsJson.toString(),
                SBDetectBarcodesOnImageArguments::class.java)
            barcodeDetector.setConfiguration(arguments.configuration)
            // Reading imageRef resolves the image here, so a bad source throws inside runFunction
            // and is reported as a failure.
            val result = barcodeDetector.run(arguments.image.imageRef).getOrThrow()
            SBResultDelegate.sendResultOnMainThread(resultDelegate, result?.toJson())
        }

    fun detectOnPdf(
        licenseInfo: LicenseInfo,
        argsAsJson: JSONObject,
        pdfImagesExtractor: PdfImagesExtractor,
        barcodeDetector: BarcodeScanner,
        resultDelegate: SBResultDelegate): Unit? =
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            val arguments = SBWrapper.gson.fromJson(
                argsAsJson.toString(),
                SBDetectBarcodesOnPdfArguments::class.java)
            barcodeDetector.setConfiguration(arguments.configuration)
            // Collects barcodes from all pages in extraction order; duplicates across pages are
            // kept.
            val barcodes = ArrayList<BarcodeItem>()
            try {
                pdfImagesExtractor.extract(
                    arguments.pdfFile,
                    object : PdfImagesExtractor.PdfImageExtractingCallback {
                        // Each extracted page image is scanned and then closed.
                        override fun process(extractedImage: ImageRef): Boolean {
                            extractedImage.use { imageRef ->
                                barcodeDetector.run(imageRef).getOrThrow()?.let { barcodes.addAll(it.barcodes) }
                            }
                            return true
                        }
                    }).getOrThrow()
            } finally {
                // Runs even when extraction or scanning throws, so a copied temporary PDF is
                // removed before the error reaches runFunction.
                arguments.deleteTmpPdfFile()
            }
            // When no page had barcodes, an empty array is sent.
            SBResultDelegate.sendResultOnMainThread(
                resultDelegate,
                JSONArray(barcodes.map { it.toJson() }))
        }
}
