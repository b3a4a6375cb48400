/*
 * Sealed set of commands on barcode list entries. Most target an entry by uuid; AddBarcode,
 * RegisterExpectedBarcode and MapBarcode carry whole items instead, and ClearAll carries nothing.
 * SetCount, CounterUp, CounterDown, UpdateImage and UpdateTimestamp also implement the imported
 * app-level action type, so they are accepted wherever that type is.
 */
package io.gallero.sdk.ui_v2.barcode.common

import android.graphics.Bitmap
import app.action.BarcodeAction as UnwindAction
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.ExpectedBarcode

internal sealed class BarcodeAction {
    /**
     * Carries a whole item with a starting count and a timestamp flag, since the entry has no uuid
     * to target yet.
     */
    class AddBarcode(
        val barcodeItem: BarcodeItem,
        val count: Int,
        val withTimeStamp: Boolean,
    ) : BarcodeAction()

    class RegisterExpectedBarcode(val barcodeItem: ExpectedBarcode) : BarcodeAction()

    class SetCount(
        val uuid: String,
        val count: Int,
    ) : BarcodeAction(), UnwindAction

    class CounterUp(val uuid: String) : BarcodeAction(), UnwindAction

    class CounterDown(val uuid: String) : BarcodeAction(), UnwindAction

    class DeleteBarcode(val uuid: String) : BarcodeAction()

    /**
     * A singleton object, because clearing everything needs no payload.
     */
    object ClearAll : BarcodeAction()

    class UpdateFormattedData(val uuid: String, val data: BarcodeFormattedData) : BarcodeAction()

    class UpdateImage(val uuid: String, val image: Bitmap) : BarcodeAction(), UnwindAction

    class UpdateTimestamp(val uuid: String) : BarcodeAction(), UnwindAction

    class MapBarcode(val barcodeItem: BarcodeItem) : BarcodeAction()
}
