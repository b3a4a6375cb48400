/*
 * Runs BarcodeDataLoader inside withContext on the view model's dispatcher. The loading emission,
 * the mapping and the caching all happen there, and the loader's mapped data is returned to the
 * suspended caller.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import kotlinx.coroutines.withContext

// Loads the mapped data for a barcode on the view model's dispatcher
class LoadBarcodeDataLauncher(
    private val viewModel: BaseBarcodeViewModel,
    private val barcodeItem: BarcodeItem,
    private val formattedData: BarcodeFormattedData,
    private val uuid: String,
    private val mapper: BarcodeItemMapper
) {
    suspend operator fun invoke() = withContext(viewModel.dispatcher) {
        // A new loader is built on each call, and its exceptions propagate out of withContext to
        // the caller.
        BarcodeDataLoader(
            barcodeItem, viewModel, formattedData, uuid, mapper
        ).invoke()
    }
}
