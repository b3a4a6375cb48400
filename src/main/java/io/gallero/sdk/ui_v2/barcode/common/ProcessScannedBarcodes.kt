package io.gallero.sdk.ui_v2.barcode.common

import androidx.lifecycle.viewModelScope
import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleBarcodesScanningMode
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Turns one scan result into barcode actions and suspends until all of them have been emitted.
 */
internal class ProcessScannedBarcodes(
    private val model: MultipleScanningUseCaseViewModel,
    private val scanResult: BarcodeScannerResult,
) {

    suspend operator fun invoke() {
        // With the AR overlay enabled but auto-selection disabled, scanned barcodes are not processed here.
        if (model.arOverlayEnabled && !model.arOverlayAutoSelectionEnabled) return

        val barcodes = when (model.useCase.mode) {
            MultipleBarcodesScanningMode.UNIQUE ->
                scanResult.barcodes // return all barcodes even if the same barcode is returned continuously

            MultipleBarcodesScanningMode.COUNTING ->
                scanResult.barcodes.distinctBy { model.getUniqueBarcodeUUID(it) } // returns only unique barcodes
        }

        if (barcodes.isEmpty()) return

        val barcodeActions = barcodes
            .map { model.processBarcodeItem(it) }
            .flatten()

        // The bleep plays once per scan result, not once per action, and only if at least one
        // action came out.
        if (barcodeActions.isNotEmpty()) {
            model.playBleepSound()
        }

        // Each action gets its own coroutine in viewModelScope, so their order is not fixed;
        // joinAll makes this call wait for all of them.
        barcodeActions
            .map { it.emitToModel() }
            .joinAll()
    }

    private fun BarcodeAction.emitToModel() = model.viewModelScope.launch {
        model.emitBarcodeAction(this@emitToModel)
    }
}
