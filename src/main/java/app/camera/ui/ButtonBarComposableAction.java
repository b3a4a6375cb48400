/*
 * A Compose content lambda holding the same five values as ButtonBarComposable but with no skip
 * test. Every call reaches ButtonRenderer.drawBarButtonContent with y_2.F(1) as the changed value.
 */
package app.camera.ui;

import app.theme.ButtonTheme;
import app.ui.ButtonRenderer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import io.gallero.sdk.ui_v2.common.BarButtonConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonBarComposableAction implements Function2 {
    public final BarButtonConfiguration barButton;
    public final X1.N_2 state;
    public final ButtonTheme onAction;
    public final boolean visible;
    public final boolean enabledFlag;

    public ButtonBarComposableAction(BarButtonConfiguration barButton, X1.N_2 state, ButtonTheme onAction, boolean visible, boolean enabledFlag, int mask) {
        this.barButton = barButton;
        this.state = state;
        this.onAction = onAction;
        this.visible = visible;
        this.enabledFlag = enabledFlag;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changed value comes from the constant input 1, and changedArg is never read, so it
        // is the same on every call.
        int changed = y_2.F(1);
        boolean visible = this.visible;
        boolean enabledFlag = this.enabledFlag;
        ButtonRenderer.drawBarButtonContent(this.barButton, this.state, this.onAction, visible, enabledFlag, composer, changed);
        return Unit.INSTANCE;
    }
}
