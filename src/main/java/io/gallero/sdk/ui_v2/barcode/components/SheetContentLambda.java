/*
 * Content lambda that renders either a loading entry of the barcode info dialog or the
 * bottom-sheet empty view, chosen by kind. Both branches pass the modifier, the two payload fields
 * cast to that branch's types, the stored changed and flags values, the composer and the per-call
 * changed mask.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import android.os.Parcelable;

import androidx.compose.runtime.Composer;

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping;
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent;
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class SheetContentLambda implements Function2 {
    /**
     * Holds a SingleScanningMode for kind 0 and a Function0 for any other kind. In the same way,
     * parcel holds a BarcodeInfoMapping for kind 0 and a SheetContent otherwise.
     */
    public final Object content;
    public final int flags;
    public final Modifier state;
    public final Parcelable parcel;
    public final int changed;
    public final int kind;

    public SheetContentLambda(Modifier modifier, Parcelable parcel, Object content, int changed, int flags, int kind) {
        this.kind = kind;
        this.state = modifier;
        this.parcel = parcel;
        this.content = content;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        // kind 0 selects loadingEntry, and any other value selects invokeBottomSheetEmptyView. A
        // payload that does not match the chosen branch throws ClassCastException at its cast.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int changed = this.changed;
                int flags = this.flags;
                return BarcodeInfoDialogKt.loadingEntry(this.state, (BarcodeInfoMapping) this.parcel, (SingleScanningMode) this.content, changed, flags, composer, intValue);
            }
            default: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int changed = this.changed;
                int flags = this.flags;
                return BottomSheetEmptyViewKt.invokeBottomSheetEmptyView(this.state, (SheetContent) this.parcel, (Function0) this.content, changed, flags, composer, intValue);
            }
        }
    }
}
