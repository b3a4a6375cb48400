/*
 * Connects the credit card scanner screen to the wrapper's result delegate. SBRtuUiBase is given
 * the JSON configuration, the delegate, a CreditCardScannerActivity2 instance and the
 * CREDIT_CARD_SCANNER request code. This class supplies the screen configuration parsed from that
 * same JSON. A successful CreditCardScannerUiResult is turned into JSON and handed to the
 * delegate.
 */
package io.gallero.sdk_wrapper.document.rtuui.credit_card_scanner

import app.creditcard.CreditCardScannerActivity2
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerUiResult
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUiRequestCodes
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.rtuui.SBRtuUiBase
import org.json.JSONObject

class SBDRtuUiCreditCardScanner(
    wrapperConfiguration: JSONObject,
    resultDelegate: SBResultDelegate
) : SBRtuUiBase<CreditCardScannerScreenConfiguration, CreditCardScannerUiResult>(
    wrapperConfiguration,
    resultDelegate,
    CreditCardScannerActivity2(),
    SBDRtuUiRequestCodes.CREDIT_CARD_SCANNER
) {

    /**
     * The type is inferred from the constructor and must match the base class's first type
     * argument.
     */
    override val configuration =
        CreditCardScannerScreenConfiguration(wrapperConfiguration)

    override fun handleSuccessResult(result: CreditCardScannerUiResult) {
        // The result is closed once serialized, before it is sent
        val json = result.use { it.toJson() }
        SBResultDelegate.sendResultWithStatusOnMainThread(resultDelegate, json)
    }
}
