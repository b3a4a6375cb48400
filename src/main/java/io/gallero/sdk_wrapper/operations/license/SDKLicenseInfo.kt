package io.gallero.sdk_wrapper.operations.license

import io.gallero.sdk.licensing.LicenseInfo

/** The license info in the JSON form that the wrapper hands to the host. */
internal class SDKLicenseInfo(private val licenseInfo: LicenseInfo) {
    fun toJson(): String = licenseInfo.toJson().toString()
}
