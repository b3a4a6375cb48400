/*
 * Connects the MRZ scanner screen to the result delegate. The base class receives an
 * MrzScannerBase instance and the MRZ_SCANNER request code. The screen configuration is parsed
 * here from the shared JSON. A successful MrzScannerUiResult is serialized and sent as JSON.
 */
package io.gallero.sdk_wrapper.document.rtuui.mrz_scanner

import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerUiResult
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUiRequestCodes
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.rtuui.SBRtuUiBase
import app.mrz.MrzScannerBase
import org.json.JSONObject

class SBDRtuUiMrzScanner(
    wrapperConfiguration: JSONObject,
    resultDelegate: SBResultDelegate
) : SBRtuUiBase<MrzScannerScreenConfiguration, MrzScannerUiResult>(
    wrapperConfiguration,
    resultDelegate,
    MrzScannerBase(),
    SBDRtuUiRequestCodes.MRZ_SCANNER
) {
    override val configuration =
        MrzScannerScreenConfiguration(wrapperConfiguration)

    /**
     * Only successful results reach this method; failures are handled by SBRtuUiBase.
     */
    override fun handleSuccessResult(result: MrzScannerUiResult) {
        // The result is closed once serialized, before it is sent
        val json = result.use { it.toJson() }
        SBResultDelegate.sendResultWithStatusOnMainThread(resultDelegate, json)
    }

}
