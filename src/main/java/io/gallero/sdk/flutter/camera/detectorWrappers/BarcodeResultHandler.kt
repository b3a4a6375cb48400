/*
 * Forwards detected barcodes to Dart and caches the overlay configs that Dart returns, keyed by
 * barcode UUID.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.flutter.toBarcodeItemOverlayViewConfig

class BarcodeResultHandler(
    private val result: BarcodeScannerResult,
    private val detector: BarcodeDetector,
) {
    suspend operator fun invoke() {
        try {
            val jsonArr = result.toJson().getJSONArray("barcodes")
            val json = jsonArr.toString()
            val jsList = with(detector) {
                cameraChannel
                    .callMethodSync<Any?>(
                        "onBarcodeDetected", json) as? List<HashMap<String, Any>>
            }
                ?: emptyList()
            jsList.forEach {
                val view = it.toBarcodeItemOverlayViewConfig(detector.gson)
                // A repeated UUID overwrites the earlier entry.
                detector.cachedBarcodeItems[view.barcodeUuid] = view
            }
        } catch (e: Throwable) {
            // Failures, such as a result with no barcodes array, go to the error callback.
            detector.invokeErrorCallback(e)
        }
    }
}
