/*
 * Routes a barcode document parsing request to SBBarcodeDocumentParser. It checks the license and
 * returns early on rejection, then gets the parser from SBDWrapper. An error thrown while getting
 * the parser goes to the delegate on the main thread, and parsing does not start.
 */
package io.gallero.sdk_wrapper.document.operations.barcode.parsing

import io.gallero.sdk.barcode.BarcodeDocumentParser
import io.gallero.sdk_wrapper.barcode.operations.parsing.SBBarcodeDocumentParser
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

internal object SBDBarcodeDocumentParser {

  @JvmStatic
  fun parseDocument(
    argsAsJSON: JSONObject,
    resultDelegate: SBResultDelegate,
  ) {
    val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
    val barcodeDocumentParser: BarcodeDocumentParser
    try {
      barcodeDocumentParser = SBDWrapper.barcodeDocumentParser
    } catch (error: Throwable) {
      SBResultDelegate.sendFailureOnMainThread(resultDelegate, error)
      return
    }
    SBBarcodeDocumentParser.parseDocument(licenseInfo, argsAsJSON, barcodeDocumentParser, resultDelegate)
  }

}
