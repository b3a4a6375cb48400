/*
 * Adapts the barcode scanner screen to the wrapper. It builds the screen configuration from the
 * wrapper JSON. When the wrapper gives an item-mapping callback, it bridges the SDK's per-item
 * mapping requests to that callback. Each request gets a random UUID, and its result and error
 * callbacks are kept under that id in barcodeMappingResults until the wrapper answers through
 * SBRtuUi.onBarcodeItemMapper. The callback sits in a companion slot that is set during
 * construction and cleared on success.
 */
package io.gallero.sdk_wrapper.barcode.rtuui

import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.barcode.BarcodeScannerActivity
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappingErrorCallback
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappingResultCallback
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiResult
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.barcode.helpers.SBRtuBarcodeScannerBarcodeItemMapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.rtuui.SBRtuUiBase

import java.util.UUID


import org.json.JSONObject

internal class SBRtuUiBarcodeScanner(
    wrapperConfiguration: JSONObject,
    resultDelegate: SBResultDelegate,
    resultContract: BarcodeScannerActivity.ResultContract,
    wrapperMapBarcodeItemCallback: ((JSONObject) -> Unit)? = null
) :
    SBRtuUiBase<BarcodeScannerScreenConfiguration, BarcodeScannerUiResult>(
        wrapperConfiguration, resultDelegate, resultContract, SBRtuUiRequestCodes.BARCODE_SCANNER
    ) {
    private val itemMapCallback: ((JSONObject) -> Unit)? = wrapperMapBarcodeItemCallback

    override val configuration: BarcodeScannerScreenConfiguration =
        BarcodeScannerScreenConfiguration(wrapperConfiguration)

    /**
     * Keys are the UUID strings sent to the wrapper; each value pairs the SDK's result and error
     * callbacks for one item.
     */
    var barcodeMappingResults =
        mutableMapOf<String, Pair<BarcodeMappingResultCallback, BarcodeMappingErrorCallback>>()

    init {
        // Cleared first so a callback left by an earlier scanner does not survive when this one
        // gets none.
        mapBarcodeItemCallback = null
        if (wrapperMapBarcodeItemCallback != null) {
            // Only single and multiple scanning modes get a mapper; any other use case leaves the
            // slot null.
            when (configuration.useCase) {
                is SingleScanningMode -> {
                    LoggerProvider.logger.i(SBWrapper.loggerTag, "BarcodeItemMapper callback is set")
                    // Keeps the result callbacks under a generated id and hands the item to the wrapper
                    mapBarcodeItemCallback = { barcodeItem, onResult, onError ->
                        val barcodeItemUUID = UUID.randomUUID().toString()
                        barcodeMappingResults[barcodeItemUUID] = Pair(onResult, onError)
                        itemMapCallback?.invoke(
                            JSONObject()
                                .put("barcodeItemUUID", barcodeItemUUID)
                                .put("barcodeItem", barcodeItem.toJson(ToJsonConfiguration(returnBarcodeImage)))
                        )
                    }
                    (configuration.useCase as SingleScanningMode).barcodeInfoMapping.barcodeItemMapper = SBRtuBarcodeScannerBarcodeItemMapper()
                }

                is MultipleScanningMode -> {
                    LoggerProvider.logger.i(SBWrapper.loggerTag, "BarcodeItemMapper callback is set")
                    // Same bridge as single mode.
                    mapBarcodeItemCallback = { barcodeItem, onResult, onError ->
                        val barcodeItemUUID = UUID.randomUUID().toString()
                        barcodeMappingResults[barcodeItemUUID] = Pair(onResult, onError)
                        itemMapCallback?.invoke(
                            JSONObject()
                                .put("barcodeItemUUID", barcodeItemUUID)
                                .put("barcodeItem", barcodeItem.toJson(ToJsonConfiguration(returnBarcodeImage)))
                        )
                    }
                    (configuration.useCase as MultipleScanningMode).barcodeInfoMapping.barcodeItemMapper =  SBRtuBarcodeScannerBarcodeItemMapper()
                }

                // Find-and-pick shows no mapped data.
                else -> Unit
            }
        }
    }

    /**
     * Initializers run in textual order, so this reads the caller's own setting before the next
     * init block overwrites it; the lambdas above read it only later, when invoked.
     */
    private val returnBarcodeImage = configuration.scannerConfiguration.returnBarcodeImage

    init {
        // The scanner is made to always return barcode images; the JSON output still follows the
        // caller's saved choice.
        configuration.scannerConfiguration.returnBarcodeImage = true
    }

    override fun handleSuccessResult(result: BarcodeScannerUiResult) {
        // Pending mapping callbacks and the shared callback are dropped once the scan has
        // finished.
        barcodeMappingResults.clear()
        mapBarcodeItemCallback = null
        // Images are put in the JSON only if the caller asked for them, even though they were
        // always captured.
        val resultAsJSON = result.toJson(ToJsonConfiguration(returnBarcodeImage))
        SBResultDelegate.sendResultWithStatusOnMainThread(
            resultDelegate,
            resultAsJSON
        )
    }

    companion object {
        /**
         * A single static slot shared by every instance; each new scanner overwrites it.
         */
        var mapBarcodeItemCallback : ((BarcodeItem, BarcodeMappingResultCallback, BarcodeMappingErrorCallback) -> Unit)? = null
    }
}
