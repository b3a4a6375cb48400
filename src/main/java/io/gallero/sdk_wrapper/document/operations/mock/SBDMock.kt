/*
 * Runs the mock camera for the document wrapper, checking license info before the shared SBMock
 * handles the JSON arguments.
 */
package io.gallero.sdk_wrapper.document.operations.mock

import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.operations.mock.SBMock
import org.json.JSONObject

/**
 * Object for mock camera operations.
 */
internal object SBDMock {

    @JvmStatic
    fun camera(argsAsJson: JSONObject, resultDelegate: SBResultDelegate
    ) {
        // The early return on null leaves the delegate answered only by the rejection from
        // SBDWrapper, and SBMock is skipped.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBMock.camera(licenseInfo, argsAsJson, resultDelegate)
    }
}
