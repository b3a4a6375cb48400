/*
 * Carries the document scanner host view model and the cropping configuration for the cropping
 * screen, exposing both as plain Java fields.
 */
package app.providers

import android.os.Bundle
import app.zalrorel.DocScannerHostViewModel
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration

internal class CroppingScreenArgs(arguments: Bundle, @JvmField val baseViewModel: DocScannerHostViewModel, @JvmField val configuration: CroppingConfiguration, nativeConfiguration: DocumentNativeConfiguration)
