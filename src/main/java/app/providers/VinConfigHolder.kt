/*
 * Wraps a VIN scanner screen configuration in one immutable holder.
 */
package app.providers

import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration

class VinConfigHolder(
    val configuration: VinScannerScreenConfiguration
)
