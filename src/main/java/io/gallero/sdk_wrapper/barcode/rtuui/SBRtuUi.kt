/*
 * Starts and closes the ready-to-use barcode scanner screen and routes its callbacks.
 * startBarcodeScanner builds an SBRtuUiBarcodeScanner, stores it in activeScanner and starts it.
 * The host must then pass its activity results to onActivityResult, which hands a result with the
 * matching request code to that scanner and clears the reference. While the screen runs,
 * onBarcodeItemMapper passes the wrapper's mapping answers to the SDK callbacks by item id.
 */
package io.gallero.sdk_wrapper.barcode.rtuui

import android.app.Activity
import android.content.Intent

import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk.ui_v2.barcode.BarcodeScannerActivity
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappedData
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate

import org.json.JSONObject

internal object SBRtuUi {
    /**
     * Only one scanner is tracked; starting another replaces this reference.
     */
    var activeScanner: SBRtuUiBarcodeScanner? = null

    fun startBarcodeScanner(
        activity: Activity,
        licenseInfo: LicenseInfo,
        configurationAsJSON: JSONObject,
        resultDelegate: SBResultDelegate,
        resultContract: BarcodeScannerActivity.ResultContract,
        wrapperMapBarcodeItemCallback: ((JSONObject) -> Unit)? = null,
    ) = SBWrapper.runFunction(licenseInfo, resultDelegate) {
        startActivity(activity) {
            SBRtuUiBarcodeScanner(
                configurationAsJSON,
                resultDelegate,
                resultContract,
                wrapperMapBarcodeItemCallback,
            ).also { activeScanner = it }
        }
    }

    fun forceCloseBarcodeScanner(
        activity: Activity,
        licenseInfo: LicenseInfo,
        resultDelegate: SBResultDelegate,
    ) = SBWrapper.runFunction(licenseInfo, resultDelegate) {
        // Success is reported as soon as the close is requested.
        BarcodeScannerActivity.forceClose(activity)
        SBResultDelegate.sendSuccessOnMainThread(resultDelegate)
    }

    /** Starts the scanner that [scanner] builds; its result comes back through onActivityResult. */
    private fun startActivity(activity: Activity, scanner: () -> SBRtuUiBarcodeScanner) =
        scanner().start(activity)

    fun onBarcodeItemMapper(
        barcodeItemUUID: String,
        barcodeMappedDataAsJSON: JSONObject?=null,
    ) {
        // Does nothing when no scanner is active or the id is not pending.
        activeScanner?.barcodeMappingResults?.get(barcodeItemUUID)?.apply {
            // Null JSON, or JSON that BarcodeMappedData cannot parse (the failure is logged), both
            // leave this null.
            val barcodeMappedData = barcodeMappedDataAsJSON?.let {
                runCatching {
                    BarcodeMappedData(it)
                }.onFailure {
                    LoggerProvider.logger.e(SBWrapper.loggerTag, it.message)
                }.getOrNull()
            }

            // Without usable mapped data, the SDK's error callback fires instead of the result
            // callback.
            barcodeMappedData?.let {
                first.onResult(it)
            } ?: second.onError()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // With no active scanner, the Int is compared with null, so the result is not handled here
        // and false is returned.
        return if (requestCode == activeScanner?.requestCode) {
            activeScanner?.handleActivityResult(resultCode, data)
            activeScanner = null
            true
        } else false
    }
}
