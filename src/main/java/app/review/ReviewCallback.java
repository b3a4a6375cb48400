/*
 * One Function1 type with three behaviours chosen by the fixed mode. It maps an index to a page
 * uuid, looks up an AR overlay entry, or cancels a list of Cancellable items.
 */
package app.review;

import app.camera4.Cancellable;
import io.gallero.sdk.docprocessing.Page;
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.GalleroBarcodesArOverlayKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReviewCallback implements Function1 {
    public final int mode;
    public final List source;

    // mode 0: page uuid at an index, 1: AR overlay entry lookup, other: cancel every item
    public ReviewCallback(List source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke(Object o) {
        int currentMode = mode;

        if (currentMode == 0) {
            // An index outside source fails in List.get, and source must hold Page objects for the
            // cast to succeed.
            int n = ((Integer) o).intValue();
            return ((Page) source.get(n)).getUuid();
        }

        if (currentMode == 1) {
            Map.Entry entry = (Map.Entry) o;
            return GalleroBarcodesArOverlayKt.b(source, entry);
        }

        Throwable throwable = (Throwable) o;
        // The list cast is unchecked, so a non-Cancellable element fails with ClassCastException
        // only when reached, after the earlier items are already cancelled.
        for (Cancellable cancellable : (List<Cancellable>) source) {
            cancellable.cancel();
        }
        return Unit.INSTANCE;
    }
}
