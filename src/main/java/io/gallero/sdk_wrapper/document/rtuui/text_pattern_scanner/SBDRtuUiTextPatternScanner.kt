/*
 * Wraps the text pattern scanner screen for the wrapper layer. The incoming JSON is turned into a
 * typed screen configuration once, when the object is built, and handed to the base class through
 * `configuration`. When the base class calls `handleSuccessResult`, the UI result is turned back
 * into JSON and passed to the result delegate on the main thread.
 */
package io.gallero.sdk_wrapper.document.rtuui.text_pattern_scanner

import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerUiResult
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUiRequestCodes
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.rtuui.SBRtuUiBase
import textpattern.TextPatternScannerComponent
import org.json.JSONObject

internal class SBDRtuUiTextPatternScanner(wrapperConfiguration: JSONObject, resultDelegate: SBResultDelegate
) : SBRtuUiBase<TextPatternScannerScreenConfiguration, TextPatternScannerUiResult>(wrapperConfiguration, resultDelegate, TextPatternScannerComponent(), SBDRtuUiRequestCodes.TEXT_PATTERN_SCANNER) {

    //TRANSFORM CONFIGURATION
    private val screenConfiguration = TextPatternScannerScreenConfiguration(wrapperConfiguration)

    override val configuration: TextPatternScannerScreenConfiguration
        get() = screenConfiguration

    override fun handleSuccessResult(uiResult: TextPatternScannerUiResult) {
        // The cast repeats the declared parameter type, so it cannot fail for a non-null argument.
        val result = uiResult as TextPatternScannerUiResult
        val json = result.toJson()
        SBResultDelegate.sendResultWithStatusOnMainThread(resultDelegate, json)
    }
}
