/*
 * Zero-argument supplier that pairs a label with a click callback and hands both to one of three
 * BarcodeListCellKt functions, picked by kind.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LabelActionSupplier implements Function0 {
    public final Function1 onClick;
    public final String label;
    public final int kind;

    public LabelActionSupplier(int kind, String label, Function1 onClick) {
        this.kind = kind;
        this.onClick = onClick;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // kind 0 goes to the minus callback, 1 to the plus callback, and any other value to the
        // count-click callback. The callee's return value is passed back as it is.
        switch (kind) {
            case 0:
                return BarcodeListCellKt.invokeMinusCallbackText(label, onClick);
            case 1:
                return BarcodeListCellKt.invokePlusCallbackText(label, onClick);
            default:
                return BarcodeListCellKt.invokeCountClickCallback(label, onClick);

        }
    }
}
