/*
 * Reports license details: inside SBWrapper.runFunction, the LicenseInfo is wrapped in
 * SDKLicenseInfo, turned into JSON and sent to the result delegate on the main thread.
 */
package io.gallero.sdk_wrapper.operations.license

import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate

object SBLicenseOperations {

    /**
     * Passes requiresValidLicense = true explicitly instead of relying on runFunction's default.
     */
    fun getLicenseInfo(licenseInfo: LicenseInfo, resultDelegate: SBResultDelegate): Unit? =
        SBWrapper.runFunction(licenseInfo, resultDelegate, requiresValidLicense = true) {
            SBResultDelegate.sendResultOnMainThread(resultDelegate, SDKLicenseInfo(licenseInfo).toJson())
        }
}
