/*
 * Applies each BarcodeAction to the view model's scannedBarcodes map, which is keyed by uuid and
 * replaced with a new map on every change. Edits touch only entries already in the map. Add,
 * register and map actions are handed to view model methods, and some branches also call a view
 * model hook after updating.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.ui.nowMillis

internal class BarcodeActionProcessor(private val viewModel: BaseBarcodeViewModel) {

    suspend operator fun invoke(action: BarcodeAction) {
        when (action) {
            is BarcodeAction.AddBarcode -> viewModel.addBarcodeItem(action)

            is BarcodeAction.CounterDown -> {
                val uuid = action.uuid
                // An unknown uuid returns without changing the map or emitting anything.
                val data = viewModel.scannedBarcodes.value[uuid] ?: return

                // A count of 3 becomes 2; at 1 or below, the branch emits DeleteBarcode instead of
                // lowering the count to 0.
                if (data.count > 1) {
                    // Map plus a pair builds a new map with that uuid's entry replaced, and
                    // assigning it to value publishes the change.
                    viewModel.scannedBarcodes.value =
                        viewModel.scannedBarcodes.value + (uuid to data.copy(count = data.count - 1))
                } else {
                    viewModel.barcodeActions.emit(BarcodeAction.DeleteBarcode(uuid))
                }
            }

            is BarcodeAction.CounterUp -> {
                val uuid = action.uuid
                viewModel.scannedBarcodes.value[uuid]?.let { data ->
                    viewModel.scannedBarcodes.value =
                        viewModel.scannedBarcodes.value + (uuid to data.copy(count = data.count + 1))
                }
                // The hook runs even when the uuid is not in the map.
                viewModel.onBarcodeCounterUp(uuid)
            }

            is BarcodeAction.UpdateFormattedData -> {
                // Formatted data is stored only for a uuid still in the map, so a result for a
                // barcode that was already deleted is dropped.
                if (viewModel.scannedBarcodes.value[action.uuid] != null) {
                    viewModel.scannedBarcodes.value =
                        viewModel.scannedBarcodes.value + (action.uuid to action.data)
                }
            }

            is BarcodeAction.DeleteBarcode -> {
                // Removing a missing key leaves the map as it was, but onDeleteBarcode is still
                // called.
                viewModel.scannedBarcodes.value = viewModel.scannedBarcodes.value - action.uuid
                viewModel.onDeleteBarcode(action.uuid)
            }

            is BarcodeAction.ClearAll -> {
                // Jobs are cancelled before their map is emptied, because clearing first would
                // lose the only references to them.
                viewModel.barcodeMappingJobs.value.forEach { (_, job) -> job.cancel() }
                viewModel.barcodeMappingJobs.value = emptyMap()
                viewModel.scannedBarcodes.value = emptyMap()
            }

            is BarcodeAction.UpdateTimestamp -> {
                val uuid = action.uuid
                viewModel.scannedBarcodes.value[uuid]?.let { data ->
                    viewModel.scannedBarcodes.value =
                        viewModel.scannedBarcodes.value + (uuid to data.copy(timestamp = nowMillis()))
                }
            }

            is BarcodeAction.UpdateImage -> {
                val uuid = action.uuid
                val image = action.image
                viewModel.scannedBarcodes.value[uuid]?.let { data ->
                    viewModel.scannedBarcodes.value =
                        viewModel.scannedBarcodes.value + (uuid to data.copy(barcodeImageBitmap = image))
                }
            }

            is BarcodeAction.SetCount -> {
                val uuid = action.uuid
                val count = action.count
                // The count is stored as given, with no check for zero or negative values.
                viewModel.scannedBarcodes.value[uuid]?.let { data ->
                    viewModel.scannedBarcodes.value =
                        viewModel.scannedBarcodes.value + (uuid to data.copy(count = count))
                }
                // As with CounterUp, the hook gets the requested count even for an unknown uuid.
                viewModel.onBarcodeCounterSetupUp(uuid, count)
            }

            is BarcodeAction.RegisterExpectedBarcode -> {
                val barcodeItem = action.barcodeItem
                viewModel.onRegisterExpectedBarcode(barcodeItem)
            }

            is BarcodeAction.MapBarcode -> {
                val barcodeItem = action.barcodeItem
                viewModel.mapDataForBarcodeItem(barcodeItem)
            }
        }
    }
}
