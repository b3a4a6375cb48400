/*
 * Runs a mock camera through SBWrapper.runFunction, whose block builds a CameraAction from the
 * result delegate and the raw JSON arguments.
 */
package io.gallero.sdk_wrapper.operations.mock

import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBMock {

    fun camera(
        licenseInfo: LicenseInfo,
        argsAsJson: JSONObject,
        resultDelegate: SBResultDelegate,
    ) {
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            CameraAction(resultDelegate, argsAsJson)
        }
    }
}
