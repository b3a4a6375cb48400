/*
 * Holds a check screen configuration together with its matching native configuration as one
 * immutable value.
 */
package app.providers

import io.gallero.sdk.ui_v2.check.configuration.CheckNativeConfiguration
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration

class CheckScannerSettings(
    val configuration: CheckScannerScreenConfiguration,
    val nativeConfiguration: CheckNativeConfiguration,
)
