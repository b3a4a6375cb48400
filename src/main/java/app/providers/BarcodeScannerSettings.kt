/*
 * Holds a barcode screen configuration together with its matching native configuration as one
 * immutable value.
 */
package app.providers

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration

class BarcodeScannerSettings(
    val configuration: BarcodeScannerScreenConfiguration,
    val nativeConfiguration: BarcodeNativeConfiguration,
)
