package license

import io.gallero.sdk.licensing.LicenseInfo

/** Decides whether license info read from the native side allows licensed features. */
object LicenseValidator {
    @JvmStatic
    fun isValid(licenseInfo: LicenseInfo): Boolean = licenseInfo.isValid
}
