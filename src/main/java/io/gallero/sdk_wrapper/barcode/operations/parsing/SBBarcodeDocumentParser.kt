/*
 * Parses raw barcode text into a structured document and sends it back as JSON. The JSON arguments
 * are read into SBBarcodeDocumentParserArgs, the parser is configured with the accepted formats,
 * and then parse runs; getOrThrow makes a failed configuration or parse throw out of the block
 * given to SBWrapper.runFunction.
 */
package io.gallero.sdk_wrapper.barcode.operations.parsing

import io.gallero.sdk.barcode.BarcodeDocumentFormat
import io.gallero.sdk.barcode.BarcodeDocumentParser
import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate

import org.json.JSONObject

internal object SBBarcodeDocumentParser {
    fun parseDocument(
        licenseInfo: LicenseInfo,
        argsAsJson: JSONObject,
        barcodeDocumentParser: BarcodeDocumentParser,
        resultDelegate: SBResultDelegate,
    ) = SBWrapper.runFunction(licenseInfo, resultDelegate) {
        val args = SBBarcodeDocumentParserArgs(
            argsAsJson.optString("rawText"),
            argsAsJson.optJSONArray("acceptedFormats")?.let { formats ->
                List(formats.length()) { index -> BarcodeDocumentFormat.valueOf(formats.getString(index)) }
            },
        )
        barcodeDocumentParser.setConfiguration(
            args.acceptedFormats ?: BarcodeDocumentFormat.values().toList(),
        ).getOrThrow()
        val result = barcodeDocumentParser.parse(args.rawText).getOrThrow()
        // use closes the parsed result once it has been turned into JSON.
        SBResultDelegate.sendResultWithStatusOnMainThread(resultDelegate, result.use { it.toJson() })
    }
}
