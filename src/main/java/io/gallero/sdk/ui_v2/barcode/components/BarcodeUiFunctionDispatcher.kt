/*
 * One callable object stands in for many single-argument lambdas, and the integer kind chosen at
 * construction decides which branch runs on every call. Each branch casts the untyped argument to
 * what it needs: a SemanticsPropertyReceiver, a String, a Palette or a BarcodeFormattedData. Kind
 * 13 passes its argument through an unchecked generic cast. An argument of the wrong type for the
 * instance's kind fails at that cast rather than when the dispatcher is built.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.common.Palette

// One function object for several single-argument callbacks; kind selects which one runs.
class BarcodeUiFunctionDispatcher(val kind: Int) : (Any?) -> Any? {

    /**
     * The result is that branch's own return value, widened to Any?. Any kind outside 0 to 28,
     * including negative values, reaches the final branch and needs a String.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> setMinusButtonSemantics(value as SemanticsPropertyReceiver)
        1 -> setEditButtonSemantics(value as SemanticsPropertyReceiver)
        2 -> setPlusButtonSemantics(value as SemanticsPropertyReceiver)
        3 -> ignoreCounterMinusText(value as String)
        4 -> ignoreCounterPreviewText(value as String)
        5 -> ignoreCounterPlusText(value as String)
        6 -> ignoreCounterInputText(value as String)
        7 -> ignorePreviewMinusText(value as String)
        8 -> ignorePreviewPlusText(value as String)
        // Kinds 9, 11, 12 and 26 all return sbColorOutline, and kinds 10 and 27 return
        // sbColorSurfaceLow. Changing one branch leaves the instances built with the other kinds
        // unchanged.
        9 -> (value as Palette).sbColorOutline
        10 -> (value as Palette).sbColorSurfaceLow
        11 -> (value as Palette).sbColorOutline
        12 -> (value as Palette).sbColorOutline
        // The type argument is inferred from ignoreScanResult's parameter and is not checked at
        // runtime, so a wrong element type only fails later, when the elements are used.
        13 -> ignoreScanResult(uncheckedCast(value))
        // Kinds 14 and 28 both map a BarcodeFormattedData to a key, through two different
        // functions.
        14 -> barcodeKey(value as BarcodeFormattedData)
        15 -> applySheetBarcodeListSemantics(value as SemanticsPropertyReceiver)
        16 -> noOpSheetItemReset(value as String)
        17 -> noOpCellCounterPlus(value as String)
        18 -> noOpCellCounterMinus(value as String)
        19 -> noOpCellItemReset(value as String)
        20 -> noOpCellSubmit(value as String)
        21 -> noOpCellManualCount(value as String)
        22 -> noOpItemReset(value as String)
        23 -> noOpCounterPlus(value as String)
        24 -> noOpCounterMinus(value as String)
        25 -> noOpCounterManual(value as String)
        26 -> (value as Palette).sbColorOutline
        27 -> (value as Palette).sbColorSurfaceLow
        28 -> getItemKey(value as BarcodeFormattedData)
        else -> noOpSheetManualCount(value as String)
    }
}

// The scan result's type arguments are taken from the receiving function.
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T
