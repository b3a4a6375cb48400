/*
 * Connects the check scanner screen to the wrapper's result delegate. SBRtuUiBase receives the
 * JSON configuration, the delegate, a CheckScannerResultContract and the CHECK_SCANNER request
 * code. This class parses its screen configuration from the same JSON and, on success, serializes
 * the CheckScannerUiResult to JSON for the delegate; failures are left to the base class.
 */
package io.gallero.sdk_wrapper.document.rtuui.check_recognizer

import app.scanner.ui.CheckScannerResultContract
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerUiResult
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUiRequestCodes
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.rtuui.SBRtuUiBase
import org.json.JSONObject

class SBDRtuUiCheckScanner(
    wrapperConfiguration: JSONObject,
    resultDelegate: SBResultDelegate
) : SBRtuUiBase<CheckScannerScreenConfiguration, CheckScannerUiResult>(
    wrapperConfiguration,
    resultDelegate,
    CheckScannerResultContract(),
    SBDRtuUiRequestCodes.CHECK_SCANNER
) {

    /**
     * Parsed once, while this object is being constructed, from the JSON the base class also
     * holds.
     */
    override val configuration: CheckScannerScreenConfiguration =
        CheckScannerScreenConfiguration(wrapperConfiguration)

    override fun handleSuccessResult(result: CheckScannerUiResult) {
        // The result is closed once serialized, before it is sent
        val json = result.use { it.toJson() }
        SBResultDelegate.sendResultWithStatusOnMainThread(resultDelegate, json)
    }
}
