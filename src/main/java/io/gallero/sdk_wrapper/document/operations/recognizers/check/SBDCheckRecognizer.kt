/*
 * Starts check recognition from JSON arguments. It first looks up license info and stops if none
 * comes back. Otherwise it passes the info, the delegate and a BridgeCommand built with the number
 * 1 to the shared runFunction.
 */
package io.gallero.sdk_wrapper.document.operations.recognizers.check

import app.bridge.BridgeCommand
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDCheckRecognizer {

    @JvmStatic
    fun recognize(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {

        // A null result returns at once, so runFunction is never reached without license info.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate)
                ?: return

        // The same delegate is given both to runFunction and to the command.
        SBWrapper.runFunction(licenseInfo, resultDelegate,
                bridgeCommand =
                BridgeCommand(
                        1,
                        resultDelegate,
                        argsAsJson))
    }
}
