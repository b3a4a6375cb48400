/*
 * Starts MRZ recognition from JSON arguments. It fetches license info and returns early when that
 * is null. It then passes the info, the delegate and a BridgeCommand numbered 4 to runFunction.
 */
package io.gallero.sdk_wrapper.document.operations.recognizers.mrz

import app.bridge.BridgeCommand
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDMrzRecognizer {
    @JvmStatic
    fun recognize(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {

        // A null result stops here, before any command is built or run.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate)
                ?: return

        SBWrapper.runFunction(licenseInfo, resultDelegate,
                bridgeCommand = BridgeCommand(4, resultDelegate, argsAsJson))
    }
}
