/*
 * Marks a barcode's formatted data as loading, maps the item through the given mapper, and caches
 * the result in barcodeMappedData under the uuid before returning it.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.common.mappers.toV2
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappedData

class BarcodeDataLoader(
    private val barcodeItem: BarcodeItem,
    private val viewModel: BaseBarcodeViewModel,
    private val formattedData: BarcodeFormattedData,
    private val uuid: String,
    private val mapper: BarcodeItemMapper
) {
    suspend operator fun invoke(): BarcodeMappedData {
        // The loading state is emitted before mapping starts, with isError reset so an earlier
        // error flag is cleared.
        viewModel.barcodeActions.emit(
            BarcodeAction.UpdateFormattedData(
                uuid, formattedData.copy(isLoading = true, isError = false)
            )
        )
        val v2Item = barcodeItem.toV2(1)
        val mappedData: BarcodeMappedData = loadData(mapper, v2Item)
        // If loadData throws, nothing is cached and the loading state set above stays in place.
        viewModel.barcodeMappedData.put(uuid, mappedData)
        return mappedData
    }
}
