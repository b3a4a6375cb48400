/*
 * Bundles the MRZ scanner screen configuration with its native configuration as one immutable
 * pair.
 */
package app.providers

import io.gallero.sdk.ui_v2.mrz.configuration.MrzNativeConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration

class MrzConfigHolder(
    val configuration: MrzScannerScreenConfiguration,
    val nativeConfiguration: MrzNativeConfiguration
)
