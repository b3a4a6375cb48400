/*
 * Wraps a text pattern scanner screen configuration in one immutable holder.
 */
package app.providers

import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration

class TextPatternConfigHolder(
    val configuration: TextPatternScannerScreenConfiguration
)
