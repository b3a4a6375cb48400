/*
 * Content lambda that renders one find-and-pick barcode list cell. It captures the scanning mode,
 * visibility, tint, barcode data and three callbacks at construction. On invoke it reads the sheet
 * content and three scanning-state colors from the mode, then passes them with the captured values
 * to FindAndPickBarcodeListCell. When the changed mask's low two bits are 2 and the composer's A()
 * returns true, it calls R() and returns without rendering.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData;
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode;
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent;
import io.gallero.sdk.ui_v2.common.GalleroColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


public final class FindAndPickBarcodeListCellContent implements Function2 {
    public final BarcodeFormattedData barcodeData;
    public final Function1 onClick;
    public final Function1 onDelete;
    public final Function1 onLongClick;
    /**
     * Source of the sheet content and of the not-scanned, partially-scanned and completed colors
     * handed to the cell.
     */
    public final FindAndPickScanningMode scanningMode;
    public final GalleroColor tintColor;
    public final boolean visible;

    public FindAndPickBarcodeListCellContent(FindAndPickScanningMode scanningMode, boolean visible, GalleroColor tintColor, BarcodeFormattedData barcodeData, Function1 onClick, Function1 onLongClick, Function1 onDelete) {
        this.scanningMode = scanningMode;
        this.visible = visible;
        this.tintColor = tintColor;
        this.barcodeData = barcodeData;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDelete = onDelete;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        if ((((Number) changedObject).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.A()) {
                composerImpl.R();
                return Unit.INSTANCE;
            }
        }
        androidx.compose.ui.Modifier companion = n1.n_2.a;
        // The getters are called on every invocation, so the cell gets the mode's values at render
        // time, not at construction time.
        FindAndPickScanningMode findAndPickScanningMode = this.scanningMode;
        FindAndPickBottomSheetKt.FindAndPickBarcodeListCell(companion, findAndPickScanningMode.getSheetContent(), this.visible, this.tintColor, findAndPickScanningMode.getScanningNotScannedColor(), findAndPickScanningMode.getScanningPartiallyColor(), findAndPickScanningMode.getScanningCompletedColor(), this.barcodeData, this.onClick, this.onLongClick, this.onDelete, composer, 6, 0, 0);
        return Unit.INSTANCE;
    }
}
