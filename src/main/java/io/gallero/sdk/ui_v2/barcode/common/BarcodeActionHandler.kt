/*
 * Wraps the view model as a one-argument function, where kind selects the call: 0 returns
 * shouldHighlight's result, 1 forwards an AR item click, and any other value forwards a UI action.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.barcode.BarcodeItem
import app.action.BarcodeAction as UiAction

class BarcodeActionHandler(
    val viewModel: BaseBarcodeViewModel,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The unchecked cast throws if p1 does not match the type that kind expects.
            0 -> viewModel.shouldHighlight(p1 as BarcodeItem)
            1 -> {
                viewModel.onArBarcodeItemClick(p1 as BarcodeItem)
                Unit
            }
            else -> {
                viewModel.onAction(p1 as UiAction)
                Unit
            }
        }
    }
}
