/*
 * Declares creating a scanner from a configuration, by default
 * BarcodeScannerConfiguration.default(), wrapped in Result.
 */
package io.gallero.sdk.barcode

import io.gallero.common.Result

internal interface IBarcodeScannerFactory {

    fun create(configuration: BarcodeScannerConfiguration = BarcodeScannerConfiguration.default()): Result<BarcodeScanner>

}
