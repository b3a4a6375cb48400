/*
 * Emits InvalidLicenseError on errorEvents when the document scanner license check returns false.
 */
package app.zalrorel

import app.sdk.galleroSdk
import io.gallero.common.Result
import io.gallero.sdk.licensing.Feature

suspend fun licenseCheckJob(vm: ScannerViewModel) {
    with(vm) { if (!galleroSdk().checkLicenseStatus(Feature.DOCUMENT_SCANNER)) errorEvents.emit(Result.InvalidLicenseError()) }
}
