/*
 * A Compose content lambda with two shapes selected by flags. Shape 0, from the first constructor,
 * renders a bar button through ButtonRenderer.showBarButton. Shape 1 renders a list cell through
 * BarcodeListCellKt.A. The generic fields hold different types per shape and invoke casts them
 * back, so a constructor and its matching branch must change together.
 */
package app.camera.ui;

import app.ui.ButtonRenderer;
import app.camera.layout.ScannerLayoutModifier;
import app.theme.ButtonTheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import android.os.Parcelable;

import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData;
import io.gallero.sdk.ui_v2.barcode.components.BarcodeListCellKt;
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent;
import io.gallero.sdk.ui_v2.common.BarButtonConfiguration;
import io.gallero.sdk.ui_v2.common.GalleroColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SheetComposableAction implements Function2 {
    /**
     * 0 for the bar button constructor and 1 for the list cell constructor. invoke treats every
     * value other than 1 as the bar button shape.
     */
    public final int flags;
    public final n1.q_2 viewState;
    public final Parcelable sheet;
    public final Object color;
    public final boolean enabled;
    public final boolean flagD;
    /**
     * In shape 1, onFirst, onSecond and onThird hold the three Function1 callbacks. In shape 0
     * they hold the click Function0, the X1.N_2 style and the addon string.
     */
    public final Object onFirst;
    public final Object onSecond;
    public final Object onThird;
    public final int paramBits;
    public final int paramBits2;
    public final Object formatted;

    public SheetComposableAction(n1.q_2 modifier, BarButtonConfiguration config, ButtonTheme color,
                                 boolean enabled, ScannerLayoutModifier modifier1, Function0 invalid,
                                 X1.N_2 style, boolean next, String addon, int mask1, int small) {
        this.flags = 0;
        this.viewState = modifier;
        this.sheet = config;
        this.enabled = enabled;
        this.flagD = next;
        this.color = color;
        this.formatted = modifier1;
        this.onFirst = invalid;
        this.onSecond = style;
        this.onThird = addon;
        this.paramBits = mask1;
        this.paramBits2 = small;
    }

    public SheetComposableAction(n1.q_2 viewState, SheetContent sheet, boolean nest, boolean add,
                                 GalleroColor color, BarcodeFormattedData fata, Function1 next,
                                 Function1 onTop, Function1 onLast, int pos, int runner) {

        this.flags = 1;
        this.viewState = viewState;
        this.sheet = sheet;
        this.enabled = nest;
        this.flagD = add;
        this.color = color;
        this.formatted = fata;
        this.onFirst = next;
        this.onSecond = onTop;
        this.onThird = onLast;
        this.paramBits = pos;
        this.paramBits2 = runner;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;

        switch (this.flags) {
            case 1:
                // Shape 1 passes changedArg through unchanged as an Integer and returns whatever
                // the cell function returns, not Unit.
                int changedValue = (Integer) changedArg;
                int bits = this.paramBits;
                int bits2 = this.paramBits2;
                return BarcodeListCellKt.A(this.viewState, (SheetContent) this.sheet, this.enabled, this.flagD, (GalleroColor) this.color, (BarcodeFormattedData) this.formatted, (Function1) this.onFirst, (Function1) this.onSecond, (Function1) this.onThird, bits, bits2, composer, changedValue);
            default:
                // Shape 0 ignores changedArg and derives the changed value from paramBits; for
                // example, paramBits 4 gives y_2.F(5). paramBits2 is passed after the changed
                // value.
                int changed = y_2.F(this.paramBits | 1);
                String addons = (String) this.onThird;
                int sml = this.paramBits2;
                ButtonRenderer.showBarButton(this.viewState, (BarButtonConfiguration) this.sheet, (ButtonTheme) this.color, this.enabled, (ScannerLayoutModifier) this.formatted, (Function0) this.onFirst, (X1.N_2) this.onSecond, this.flagD, addons, composer, changed, sml);
                return Unit.INSTANCE;
        }
    }
}
