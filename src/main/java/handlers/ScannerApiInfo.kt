package handlers

import io.gallero.sap.SDKLicenseErrorHandler
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.licensing.LicenseStatus
import io.gallero.sdk.util.log.Logger

/** The license error handler installed at SDK start: it logs each failed license check. */
class ScannerApiInfo(private val logger: Logger) : SDKLicenseErrorHandler {
    override fun handle(status: LicenseStatus, feature: Feature, errorMessage: String) {
        logger.e("GalleroSDK", "License check failed for $feature: $status $errorMessage")
    }
}
