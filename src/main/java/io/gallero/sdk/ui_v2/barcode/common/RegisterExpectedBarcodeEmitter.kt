/*
 * Wraps one expected barcode in a RegisterExpectedBarcode action and, when invoked, emits it on
 * the find-and-pick view model's barcode action flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.ui_v2.barcode.configuration.ExpectedBarcode

internal class RegisterExpectedBarcodeEmitter(
    private val viewModel: FindAndPickUseCaseViewModel,
    private val expectedBarcode: ExpectedBarcode,
) {

    suspend operator fun invoke() {
        viewModel.barcodeActions.emit(BarcodeAction.RegisterExpectedBarcode(expectedBarcode))
    }
}
