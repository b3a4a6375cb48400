/*
 * Content lambda that recomposes one of two item views from a modifier, a Parcelable payload, a
 * selected flag and two stored masks. kind picks the target. 0 calls
 * recomposePlaceholderBarcodeListCell with the payload cast to SheetContent. Any other value calls
 * ArTrackingBarcodeViewsKt.recomposeBarcodeItemView with the payload cast to
 * BarcodeItemConfiguration.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import android.os.Parcelable;

import androidx.compose.runtime.Composer;

import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.ArTrackingBarcodeViewsKt;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemConfiguration;
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent;

import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class ItemContentLambda implements Function2 {
    /**
     * Typed as Parcelable so both payload types fit one field. A payload of the wrong type for the
     * chosen kind makes the cast throw ClassCastException.
     */
    public final Parcelable content;
    public final Modifier state;
    public final boolean selected;
    public final int changed;
    public final int changedDefault;
    public final int kind;

    public ItemContentLambda(Modifier modifier, Parcelable content, boolean selected, int changed, int changedDefault, int kind) {
        this.kind = kind;
        this.state = modifier;
        this.content = content;
        this.selected = selected;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // The stored changed and default masks reach the callee unchanged, beside the
                // per-call mask read from changedObject.
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return BarcodeListCellKt.recomposePlaceholderBarcodeListCell(this.state, (SheetContent) this.content, this.selected, changed, changedDefault, composer, intValue);
            }
            default: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return ArTrackingBarcodeViewsKt.recomposeBarcodeItemView(this.state, (BarcodeItemConfiguration) this.content, this.selected, changed, changedDefault, composer, intValue);
            }
        }
    }
}
