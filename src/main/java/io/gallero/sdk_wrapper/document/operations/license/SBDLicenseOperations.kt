/*
 * Exposes the license-info query for the document wrapper by resolving license info and passing it
 * to the shared license operation.
 */
package io.gallero.sdk_wrapper.document.operations.license

import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.operations.license.SBLicenseOperations

internal object SBDLicenseOperations {
    @JvmStatic
    fun getLicenseInfo(resultDelegate: SBResultDelegate) {
        // A null result means SBDWrapper has already rejected through the delegate, so returning
        // here avoids answering twice.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBLicenseOperations.getLicenseInfo(licenseInfo,resultDelegate)
    }
}
