/*
 * Composable restart function with two modes fixed by the constructor used. Mode 0 calls
 * DraggableContainer for a zoomable state, and mode 1 calls the barcode swipe-to-delete item in
 * GalleroSwipeDoDismissKt. The shared fields are typed broadly and cast back in invoke to what
 * that mode's constructor took.
 */
package app.review;

import androidx.compose.runtime.Composer;
import app.scan.ui.DraggableContainerKt;
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData;
import io.gallero.sdk.ui_v2.barcode.components.GalleroSwipeDoDismissKt;
import io.gallero.sdk.ui_v2.barcode.configuration.SwipeToDelete;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwipeDismissComposable implements Function2 {
    public final int mode;
    /**
     * Holds a ZoomableState in mode 0 and a BarcodeFormattedData in mode 1.
     */
    public final Object data;
    /**
     * An n1.q_2 in mode 0 and a SwipeToDelete in mode 1.
     */
    public final Object swipe;
    public final boolean enabled;
    public final Object content;
    /**
     * A Function0 in mode 0 and a Function2 in mode 1, hence the common Function type.
     */
    public final Function onDismiss;
    public final Function2 onAction;
    public final int flags;

    /** Mode 0: draggable container around a zoomable state. */
    public SwipeDismissComposable(ZoomableState data, n1.q_2 swipe, boolean enabled, Function0 content, Function0 onDismiss, j1.d_2 onAction, int flags) {
        this.mode = 0;
        this.data = data;
        this.swipe = swipe;
        this.enabled = enabled;
        this.content = content;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.flags = flags;
    }

    /** Mode 1: barcode item with swipe-to-delete. */
    public SwipeDismissComposable(boolean enabled, BarcodeFormattedData data, SwipeToDelete swipe, W0.F_2 content, Function2 onDismiss, Function2 onAction, int flags) {
        this.mode = 1;
        this.enabled = enabled;
        this.data = data;
        this.swipe = swipe;
        this.content = content;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Any value other than 0 takes the second branch; only the two constructors set mode, to 0
        // or 1.
        int currentMode = this.mode;

        if (currentMode == 0) {
            Composer composer = (Composer) o;
            int n = ((Integer) o2).intValue();
            // Sets the lowest bit before y_2.F, so stored flags of 4 become 5.
            int changed = androidx.compose.runtime.y_2.F(flags | 1);

            DraggableContainerKt.DraggableContainer(
                    (ZoomableState) data,
                    (n1.q_2) swipe,
                    enabled,
                    (Function0) content,
                    (Function0) onDismiss,
                    (j1.d_2) onAction,
                    composer,
                    changed
            );
            return Unit.INSTANCE;

        } else {

            // Mode 1 passes flags and this integer on unchanged, and it returns whatever b returns
            // instead of Unit.
            int n = ((Integer) o2).intValue();

            return GalleroSwipeDoDismissKt.b(
                    this.enabled,
                    (BarcodeFormattedData) data,
                    (SwipeToDelete) swipe,
                    (W0.F_2) this.content,
                    (Function2) this.onDismiss,
                    this.onAction,
                    this.flags,
                    (Composer) o,
                    n
            );
        }
    }
}
