package io.gallero.sap

import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.licensing.LicenseStatus

/**
 * Provides callback support for license errors.
 */
interface SDKLicenseErrorHandler {

    /**
     * Is called every time when a specific [feature] cannot be processed.
     */
    fun handle(status: LicenseStatus, feature: Feature, errorMessage: String)
}
