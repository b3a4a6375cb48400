/*
 * Composable two-argument function that routes one call to one of thirty preview functions spread
 * over the scanner screen and its components. The selector fixed at construction picks the target,
 * and argument is passed through as that target's first parameter, followed by the Composer and
 * the int received by invoke. Whatever the chosen function returns is returned as is.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import androidx.compose.runtime.Composer;

import io.gallero.sdk.ui_v2.barcode.components.BarcodeInfoDialogKt;
import io.gallero.sdk.ui_v2.barcode.components.BarcodeListCellKt;
import io.gallero.sdk.ui_v2.barcode.components.BottomSheetEmptyViewKt;
import io.gallero.sdk.ui_v2.barcode.components.BottomSheetToggleButtonKt;
import io.gallero.sdk.ui_v2.barcode.components.FindAndPickBottomSheetKt;
import io.gallero.sdk.ui_v2.barcode.components.MultipleBarcodesBottomSheetKt;
import io.gallero.sdk.ui_v2.barcode.components.GalleroSwipeDoDismissKt;
import io.gallero.sdk.ui_v2.barcode.components.UpdateItemCountDialogKt;
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.ArTrackingBarcodeViewsKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSlotDispatcher implements Function2 {
    /** Chooses which composable function {@link #invoke} calls. */
    public final int selector;
    /**
     * Passed untouched as the first argument to whichever function selector picks; this class
     * reads it for nothing else.
     */
    public final int argument;

    /**
     * The constructor takes argument first and selector second, the reverse of the field order, so
     * new ComposableSlotDispatcher(0, 5) selects case 5 with argument 0.
     */
    public ComposableSlotDispatcher(int argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Selectors 0 to 28 each map to one function; any other value, negative ones included,
        // falls to the default.
        switch (selector) {
            case 0:
                // Cases 0 and 1 reach the screen content dialog previews, cases 2 to 7 the
                // internal scanner view previews in single, multiple and fold layouts.
                return BarcodeScannerContentKt.invokeBarcodeInfoDialogPreviewNoButtons(argument, (Composer) a, (int) b);
            case 1:
                return BarcodeScannerContentKt.invokeBarcodeInfoDialogPreviewOneButton(argument, (Composer) a, (int) b);
            case 2:
                return BarcodeScannerViewInternalKt.renderPreviewSamsungFoldSingle(argument, (Composer) a, (int) b);
            case 3:
                return BarcodeScannerViewInternalKt.renderPreviewSingleMode(argument, (Composer) a, (int) b);
            case 4:
                return BarcodeScannerViewInternalKt.renderPreviewMultipleModeLargeSheet(argument, (Composer) a, (int) b);
            case 5:
                return BarcodeScannerViewInternalKt.renderPreviewMultipleModeSmallSheet(argument, (Composer) a, (int) b);
            case 6:
                return BarcodeScannerViewInternalKt.renderPreviewSamsungFoldMultipleSmallSheet(argument, (Composer) a, (int) b);
            case 7:
                return BarcodeScannerViewInternalKt.renderPreviewSamsungFoldMultiple(argument, (Composer) a, (int) b);
            case 8:
                // Cases 8 to 12 cover the barcode info dialog previews and 13 to 18 the list cell
                // previews.
                return BarcodeInfoDialogKt.previewNoButtonsEntry(argument, (Composer) a, (int) b);
            case 9:
                return BarcodeInfoDialogKt.loadingPreviewEntry(argument, (Composer) a, (int) b);
            case 10:
                return BarcodeInfoDialogKt.errorPreviewEntry(argument, (Composer) a, (int) b);
            case 11:
                return BarcodeInfoDialogKt.previewOneButtonEntry(argument, (Composer) a, (int) b);
            case 12:
                return BarcodeInfoDialogKt.barcodeInfoDialogPreviewEntry(argument, (Composer) a, (int) b);
            case 13:
                return BarcodeListCellKt.recomposePlaceholderNotManualPreview(argument, (Composer) a, (int) b);
            case 14:
                return BarcodeListCellKt.recomposeUnrequestedCounterPreview(argument, (Composer) a, (int) b);
            case 15:
                return BarcodeListCellKt.recomposeNotManualPreview(argument, (Composer) a, (int) b);
            case 16:
                return BarcodeListCellKt.recomposeManualPreview(argument, (Composer) a, (int) b);
            case 17:
                return BarcodeListCellKt.recomposeCounterPreview(argument, (Composer) a, (int) b);
            case 18:
                return BarcodeListCellKt.recomposePlaceholderManualPreview(argument, (Composer) a, (int) b);
            case 19:
                // Cases 19 to 27 reach the empty sheet, toggle button, find-and-pick sheet,
                // multiple-barcodes sheet, swipe and item count dialog previews.
                return BottomSheetEmptyViewKt.invokeBottomSheetEmptyPreviewNoIcon(argument, (Composer) a, (int) b);
            case 20:
                return BottomSheetEmptyViewKt.invokeBottomSheetEmptyPreview(argument, (Composer) a, (int) b);
            case 21:
                return BottomSheetToggleButtonKt.renderPreview(argument, (Composer) a, (int) b);
            case 22:
                return BottomSheetToggleButtonKt.renderBigCountPreview(argument, (Composer) a, (int) b);
            case 23:
                return FindAndPickBottomSheetKt.recomposeBarcodeListCellPreview(argument, (Composer) a, (int) b);
            case 24:
                return FindAndPickBottomSheetKt.recomposeBottomSheetPreview(argument, (Composer) a, (int) b);
            case 25:
                return MultipleBarcodesBottomSheetKt.previewBottomSheet(argument, (Composer) a, (int) b);
            case 26:
                return GalleroSwipeDoDismissKt.invokeSwipeToDismissPreview(argument, (Composer) a, (int) b);
            case 27:
                return UpdateItemCountDialogKt.recomposeUpdateItemCountDialogPreview(argument, (Composer) a, (int) b);
            case 28:
                // Case 28 and the default both land in the AR tracking views, so an unknown
                // selector still renders an AR preview instead of throwing.
                return ArTrackingBarcodeViewsKt.renderArTrackingPreview(argument, (Composer) a, (int) b);
            default:
                return ArTrackingBarcodeViewsKt.renderArTrackingPreviewAlt(argument, (Composer) a, (int) b);
        }
    }
}
