/*
 * Content lambda for the barcode info dialog that holds a modifier, a mapping and a flags value.
 * On invoke it forwards them, with the composer and the per-call changed mask, to one of two
 * BarcodeInfoDialogKt entries chosen by kind.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import androidx.compose.runtime.Composer;

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping;

import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class BarcodeInfoLambda implements Function2 {
    public final BarcodeInfoMapping mapping;
    public final Modifier state;
    public final int flags;
    /**
     * Selects the entry: 0 goes to errorTopEntry, and any other value, negatives included, goes to
     * progressBottomEntry.
     */
    public final int kind;

    public BarcodeInfoLambda(Modifier modifier, BarcodeInfoMapping mapping, int flags, int kind) {
        this.kind = kind;
        this.state = modifier;
        this.mapping = mapping;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        // The changed argument must be an Integer, or the cast throws ClassCastException.
        int intValue = (Integer) changedObject;
        switch (kind) {
            case 0:
                return BarcodeInfoDialogKt.errorTopEntry(this.state, this.mapping, flags, composer, intValue);
            default:
                return BarcodeInfoDialogKt.progressBottomEntry(this.state, this.mapping, flags, composer, intValue);
        }
    }
}
