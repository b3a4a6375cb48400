/*
 * Starts credit card recognition from JSON arguments. It needs license info, and returns early
 * when none comes back. It then hands the info, the delegate and a BridgeCommand numbered 2 to
 * runFunction.
 */
package io.gallero.sdk_wrapper.document.operations.recognizers.credit_card

import app.bridge.BridgeCommand
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDCreditCardRecognizer {

    @JvmStatic
    fun recognize(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {

        // When this is null, the method ends here and no command is built.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate)
                ?: return

        SBWrapper.runFunction(licenseInfo, resultDelegate,
                bridgeCommand = BridgeCommand(2, resultDelegate, argsAsJson))
    }
}
