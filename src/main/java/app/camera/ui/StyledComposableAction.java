/*
 * A Compose content lambda that keeps every argument of ButtonRenderer.showStyledSurface and
 * forwards them when invoked. The changed value is built from paramBits, paramBits2 is passed as
 * the trailing argument, and changedArg is never read. mode is stored, but both branches of invoke
 * make the identical call with the same arguments, so no mode value changes what is drawn.
 */
package app.camera.ui;

import app.ui.ButtonRenderer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import app.camera.layout.ScannerLayoutModifier;

import io.gallero.sdk.ui_v2.common.BackgroundStyle;
import io.gallero.sdk.ui_v2.common.GalleroColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StyledComposableAction implements Function2 {
    /**
     * Taken from the last constructor parameter; any int is accepted, since invoke has a default
     * branch.
     */
    public final int mode;
    public final n1.q_2 viewState;
    public final BackgroundStyle background;
    public final String primaryText;
    public final String secondaryText;
    public final GalleroColor color;
    public final boolean visible;
    public final Function0 onClick;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final ScannerLayoutModifier modifier;
    public final j1.d_2 extra;
    /**
     * paramBits feeds the changed value, while paramBits2 is handed over unchanged as the last
     * argument.
     */
    public final int paramBits;
    public final int paramBits2;

    public StyledComposableAction(n1.q_2 viewState, BackgroundStyle background, String primaryText, String secondaryText, GalleroColor color, boolean visible, Function0 onClick, boolean flagOne, boolean flagTwo, ScannerLayoutModifier modifier, j1.d_2 extra, int paramBits, int paramBits2, int mode) {
        this.mode = mode;
        this.viewState = viewState;
        this.background = background;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.color = color;
        this.visible = visible;
        this.onClick = onClick;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.modifier = modifier;
        this.extra = extra;
        this.paramBits = paramBits;
        this.paramBits2 = paramBits2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Composer composer = (Composer) composerArg;

        switch (mode) {
            case 0:
                {
                    // OR with 1 forces the low bit on: paramBits 0 gives y_2.F(1) and paramBits 8
                    // gives y_2.F(9).
                    int changed = y_2.F(this.paramBits | 1);
                    j1.d_2 extra = this.extra;
                    int paramBits2 = this.paramBits2;
                    ButtonRenderer.showStyledSurface(viewState, background, primaryText, secondaryText, color, visible, onClick, flagOne, flagTwo, modifier, extra, composer, changed, paramBits2);
                    return Unit.INSTANCE;
                }

            default:
                {
                    int changed = y_2.F(this.paramBits | 1);
                    j1.d_2 extra = this.extra;
                    int paramBits2 = this.paramBits2;
                    ButtonRenderer.showStyledSurface(viewState, background, primaryText, secondaryText, color, visible, onClick, flagOne, flagTwo, modifier, extra, composer, changed, paramBits2);
                    return Unit.INSTANCE;
                }
        }
    }

}
