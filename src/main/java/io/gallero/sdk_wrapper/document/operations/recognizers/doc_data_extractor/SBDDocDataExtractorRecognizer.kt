/*
 * Starts document data extraction from JSON arguments. It returns early when the license lookup
 * yields null. Otherwise it passes the info, the delegate and a BridgeCommand numbered 3 to
 * runFunction.
 */
package io.gallero.sdk_wrapper.document.operations.recognizers.doc_data_extractor

import app.bridge.BridgeCommand
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDDocDataExtractorRecognizer {
    @JvmStatic
    fun recognize(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {

        // A null result returns before runFunction, so no command is created without license info.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate)
                ?: return

        SBWrapper.runFunction(licenseInfo, resultDelegate,
                bridgeCommand = BridgeCommand(3, resultDelegate, argsAsJson))
    }
}
