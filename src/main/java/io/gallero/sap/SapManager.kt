package io.gallero.sap

import license.LicenseValidator
import android.content.Context
import android.text.TextUtils
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk.licensing.LicenseStatus
import java.nio.charset.Charset

class SapManager {

    /**
     * The error handler.
     */
    @JvmField
    var errorHandler: SDKLicenseErrorHandler = object : SDKLicenseErrorHandler {
        override fun handle(status: LicenseStatus, feature: Feature, errorMessage: String) {
        }
    }

    /**
     * Install a license.
     *
     * @param context The Android context.
     * @param licenseStr The license string.
     */
    fun install(context: Context?, licenseStr: String) {
        // An empty license string skips installation, yet the error handler is still registered
        // below.
        if (TextUtils.isEmpty(licenseStr).not()) {
            // A trailing zero byte ends the string for the native side; ASCII encoding turns any
            // non-ASCII character into '?'.
            val license = (licenseStr + "\u0000").toByteArray(Charset.forName("ASCII"))
            install(context, license)
        }
        setLicenseFailureHandler(errorHandler)
    }

    /**
     * The main function for checking of a certain Gallero SDK feature.
     * Check whether the certain Gallero SDK feature is enabled.
     *
     * @return `true` if the requested feature is enabled.
     */
    fun checkLicenseStatus(feature: Feature): Boolean {
        val licInfo = getLicenseInfo()
        // enabled(feature) is only queried when the license info passes validation.
        val enabled = LicenseValidator.isValid(licInfo) && enabled(feature)
        if (enabled.not()) {
            // The handler runs on every failed check, not only the first.
            errorHandler.handle(licInfo.status, feature, licInfo.licenseStatusMessage)
        }
        return enabled
    }

    /**
     * The customized function for checking of a certain Gallero SDK feature.
     * Check whether the certain Gallero SDK feature is enabled.
     *
     * @return `true` if the requested feature is enabled.
     */
    fun checkLicenseStatusSilently(feature: Feature): Boolean {
        // Same test as checkLicenseStatus, but errorHandler is never called.
        return LicenseValidator.isValid(getLicenseInfo()) && enabled(feature)
    }

    /**
     * The error handler. Is called each time `checkLicenseStatus` fails.
     *
     * @param licenseErrorHandler Instance of SDKLicenseErrorHandler callback.
     */
    fun setLicenseErrorHandler(licenseErrorHandler: SDKLicenseErrorHandler) {
        // Assigning the errorHandler field directly updates only this side; this setter also hands
        // the handler to the native layer.
        errorHandler = licenseErrorHandler
        setLicenseFailureHandler(errorHandler)
    }

    /**
     * The application information and license status
     * @return The instance of LicenseInfo
     */
    external fun getLicenseInfo(): LicenseInfo

    /**
     * @return `true` if there is a valid active license for the Gallero SDK.
     */
    fun isLicenseActive(): Boolean {
        return active()
    }

    private external fun active(): Boolean
    private external fun setLicenseFailureHandler(handler: SDKLicenseErrorHandler)
    private external fun enabled(feature: Feature): Boolean
    private external fun install(context: Any?, bytes: ByteArray)
}
