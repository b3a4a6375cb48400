/*
 * A three-argument function shared by two measuring call sites, chosen by the dispatch index.
 * Index 0 measures the barcode view for the stored track key, and any other index measures the
 * barcode label. Both branches cast their three arguments in the same fixed order and return the
 * measuring result unchanged.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking;

import keys.BarcodeKey;

import layout.LayoutResultKt;
import layout.SubcomposeMeasureResult;


public final class ArTrackingViewLambda implements kotlin.jvm.functions.Function3 {
    public final int $dispatch$0;
    public final BarcodeKey $trackId$inlined;

    /**
     * The key comes first and the index second, the reverse of the order the fields are assigned.
     */
    public ArTrackingViewLambda(BarcodeKey barcodeKey, int i) {
        this.$dispatch$0 = i;
        this.$trackId$inlined = barcodeKey;
    }

    @Override // ComposableFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.$dispatch$0) {
            case 0:
                LayoutResultKt subcompose = (LayoutResultKt) obj;
                SubcomposeMeasureResult layout = (SubcomposeMeasureResult) obj2;
                j2.a_2 constraints = (j2.a_2) obj3;
                return ArTrackingBarcodeViewsKt.measureBarcodeView(this.$trackId$inlined, subcompose, layout, constraints);
            // Every index other than 0 takes this branch.
            default:
                LayoutResultKt subcompose2 = (LayoutResultKt) obj;
                SubcomposeMeasureResult layout2 = (SubcomposeMeasureResult) obj2;
                j2.a_2 constraints2 = (j2.a_2) obj3;
                return ArTrackingBarcodeViewsKt.measureBarcodeLabel(this.$trackId$inlined, subcompose2, layout2, constraints2);
        }
    }
}
