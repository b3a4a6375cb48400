/*
 * One Function2 class serves several call sites, chosen by the dispatch index fixed at
 * construction. Indices 0 to 8 forward to the matching restart function in
 * ArTrackingBarcodeViewsKt, for the view, label, badge, icon, title, subtitle, counter, frame and
 * image. Each of these gets the stored central value, the Composer and the unboxed int argument.
 * Any other index turns the instance into a comparator over two Integers that orders them by
 * distance from the stored central value.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ArTrackingDispatcher implements Function2 {
    public final int $dispatch$0;
    public final int $centralElement;

    /**
     * Parameters arrive as (central value, index), the reverse of the order the fields are
     * assigned, so callers must pass the index second.
     */
    public ArTrackingDispatcher(int centralElement, int dispatch) {
        this.$dispatch$0 = dispatch;
        this.$centralElement = centralElement;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$dispatch$0) {
            case 0:
                // The second argument must be an Integer; anything else throws ClassCastException
                // before the restart call.
                return ArTrackingBarcodeViewsKt.restartBarcodeView(this.$centralElement, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ArTrackingBarcodeViewsKt.restartBarcodeLabel(this.$centralElement, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ArTrackingBarcodeViewsKt.restartBarcodeBadge(this.$centralElement, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return ArTrackingBarcodeViewsKt.restartBarcodeIcon(this.$centralElement, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return ArTrackingBarcodeViewsKt.restartBarcodeTitle(this.$centralElement, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return ArTrackingBarcodeViewsKt.restartBarcodeSubtitle(this.$centralElement, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return ArTrackingBarcodeViewsKt.restartBarcodeCounter(this.$centralElement, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return ArTrackingBarcodeViewsKt.restartBarcodeFrame(this.$centralElement, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                return ArTrackingBarcodeViewsKt.restartBarcodeImage(this.$centralElement, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Orders values by their distance to the central element; equal distances fall back to natural order
                int first = ((Integer) obj).intValue();
                int second = ((Integer) obj2).intValue();
                int i = this.$centralElement;
                int difference = Math.abs(first - i) - Math.abs(second - i);
                // The result is always -1, 0 or 1. For example, with centre 5, the pair 3 and 7
                // are both at distance 2, so the tie gives signum(3 - 7) = -1 and 3 sorts first.
                // The pair 4 and 8 give 1 - 3 = -2, so the result is -1.
                return difference == 0 ? Integer.signum(first - second) : Integer.signum(difference);
        }
    }
}
