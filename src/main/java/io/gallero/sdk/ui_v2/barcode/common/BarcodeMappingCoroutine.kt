/*
 * Turns a scanned barcode into display data and reports the result to the view model. Mapped data
 * already cached for the id is reused; otherwise LoadBarcodeDataLauncher runs with a 5,000 ms
 * limit. On success the formatted data gets the mapped title, subtitle and image and the id is
 * marked loaded; on any failure an error copy is emitted and the id is marked failed. Either way,
 * the id's entry in barcodeMappingJobs is cleared at the end.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappedData
import io.gallero.sdk.util.log.LoggerProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun barcodeMappingCoroutine(
    barcodeItem: BarcodeItem, viewModel: BaseBarcodeViewModel,
    formattedData: BarcodeFormattedData,
    itemMapper: BarcodeItemMapper,
    barcodeId: String,
) = try {
    try {
        // Reuse if mapped before
        val mappedData: BarcodeMappedData = viewModel.barcodeMappedData[barcodeId] ?: withTimeoutOrNull(5_000) {
            // Map the item, giving up after the timeout
            LoadBarcodeDataLauncher(viewModel, barcodeItem, formattedData, barcodeId, itemMapper)()
        }
            ?: throw IllegalStateException("Mapping timeout")
        // Update barcode item
        val updatedItem = formattedData.copy(
            title = mappedData.title,
            subtitle = mappedData.subtitle,
            barcodeImage = mappedData.barcodeImage,
            isLoading = false,
            isError = false
        )
        viewModel.barcodeActions.emit(BarcodeAction.UpdateFormattedData(barcodeId, updatedItem))
        // Mark barcode as loaded
        viewModel.onBarcodeDataLoaded(barcodeId)
    } catch (ex: CancellationException) {
        // Cancellation is rethrown so the catch-all below does not turn it into an error state.
        throw ex
    } catch (ex: Throwable) {
        // Covers both loader failures and the timeout: when the limit passes, withTimeoutOrNull
        // yields null and the IllegalStateException above is thrown.
        LoggerProvider.logger.e("BarcodeViewModel", "Mapping error for barcode item: $barcodeItem :${ex.message}")
        // Update barcode item
        val updatedItem = formattedData.copy(
            isLoading = false,
            isError = true
        )
        // Mark barcode as failed
        viewModel.barcodeActions.emit(BarcodeAction.UpdateFormattedData(barcodeId, updatedItem))
        viewModel.onBarcodeDataError(barcodeId)
    }
} finally {
    // Remove the mapping job and cancel it
    val job = viewModel.barcodeMappingJobs.value[barcodeId]
    // The job is read before its entry is removed, because it can no longer be looked up
    // afterwards; it is null if no job was registered for the id.
    viewModel.barcodeMappingJobs.value -= barcodeId
    job?.cancel()
}
