/*
 * Reacts to each single-scanning step by switching scan processing on or off and emitting results
 * or errors. Only Scanning turns processing on, and every other step turns it off. A Success step
 * emits one mapped item together with the current zoom factor. With continuous scanning on, it
 * then resets the scan delay and sets the step back to Scanning.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.ui_v2.barcode.common.mappers.toV2
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiResult

internal class SingleScanningStepHandler(
	private val viewModel: SingleScanningUseCaseViewModel
) {

	suspend operator fun invoke(step: SingleScanningStep) {
		when (step) {
			is SingleScanningStep.LoadingData -> {
				handleLoadingData(step)
			}

			is SingleScanningStep.MappingFailure -> {
				viewModel.scanProcessingEnabled = false
			}

			is SingleScanningStep.PresentingResult -> {
				viewModel.scanProcessingEnabled = false
			}

			is SingleScanningStep.Success -> {
				viewModel.scanProcessingEnabled = false

				viewModel._resultFlow.emit(
					BarcodeScannerUiResult(
						viewModel.zoomState.value.zoomFactor.toDouble(),
						listOf(step.item.toV2(1))
					)
				)

				if (viewModel.enableContinuousScanning) {
					viewModel.setInitialScanDelay()
					viewModel.steps.value = SingleScanningStep.Scanning
				}
			}

			is SingleScanningStep.Error -> {
				viewModel.scanProcessingEnabled = false

				viewModel._closeAction.emit(step.error)
			}

			SingleScanningStep.PermissionDenied -> {
				viewModel.scanProcessingEnabled = false
			}

			SingleScanningStep.Scanning -> {
				viewModel.scanProcessingEnabled = true
			}
		}
	}

	/**
	 * Plays the bleep and stops scan processing first. Without the confirmation sheet it goes
	 * straight to Success; with the sheet on, it registers the barcode by its unique key and maps
	 * its data.
	 */
	private suspend fun handleLoadingData(data: SingleScanningStep.LoadingData) {

		viewModel.playBleepSound()
		viewModel.scanProcessingEnabled = false
		if (viewModel.useCase.confirmationSheetEnabled) {
			val key = viewModel.getUniqueBarcodeUUID(data.item)

			// A known key leads to MappingFailure only when its stored entry is an error. A known
			// entry without an error is left alone, and a new key is added with the initial count.
			if (viewModel.scannedBarcodes.value.containsKey(key)) {
				if (viewModel.scannedBarcodes.value[key]?.isError == true) {
					viewModel.steps.value = SingleScanningStep.MappingFailure(data.item)
				}
			} else {
				viewModel.barcodeActions
					.emit(BarcodeAction.AddBarcode(data.item, viewModel.initialCount, false))
			}
			viewModel.mapDataForBarcodeItem(
				data.item
			)
		} else {
			viewModel.steps.value = SingleScanningStep.Success(data.item)
		}
	}

}
