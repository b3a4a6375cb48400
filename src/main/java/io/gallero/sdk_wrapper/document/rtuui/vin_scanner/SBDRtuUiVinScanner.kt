/*
 * Wraps the VIN scanner screen. The JSON configuration is parsed once into a typed screen
 * configuration and exposed to the base class. Success results are turned into JSON and sent to
 * the result delegate on the main thread.
 */
package io.gallero.sdk_wrapper.document.rtuui.vin_scanner

import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerUiResult
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUiRequestCodes
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.rtuui.SBRtuUiBase
import app.vin2.VinScannerContract
import org.json.JSONObject

class SBDRtuUiVinScanner(wrapperConfiguration: JSONObject, resultDelegate: SBResultDelegate
) :
    SBRtuUiBase<VinScannerScreenConfiguration, VinScannerUiResult>(wrapperConfiguration, resultDelegate, VinScannerContract(), SBDRtuUiRequestCodes.VIN_SCANNER) {

    //TRANSFORM CONFIGURATION
    private val screenConfiguration = VinScannerScreenConfiguration(wrapperConfiguration)

    override val configuration: VinScannerScreenConfiguration
        get() = screenConfiguration

    override fun handleSuccessResult(uiResult: VinScannerUiResult) {
        val result = uiResult as VinScannerUiResult
        val json = result.toJson()
        SBResultDelegate.sendResultWithStatusOnMainThread(resultDelegate, json)
    }
}
