/*
 * A Compose content lambda that captures one bar button's configuration, style, theme and two
 * flags. On each call it either skips, when the composer allows it, or hands all five values to
 * ButtonRenderer.drawBarButtonContent.
 */
package app.camera.ui;

import app.theme.ButtonTheme;
import app.ui.ButtonRenderer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import io.gallero.sdk.ui_v2.common.BarButtonConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonBarComposable implements Function2 {
    public final BarButtonConfiguration barButton;
    public final X1.N_2 state;
    public final ButtonTheme onAction;
    public final boolean visible;
    public final boolean enabledFlag;

    public ButtonBarComposable(BarButtonConfiguration barButton, X1.N_2 state, ButtonTheme onAction, boolean visible, boolean enabledFlag) {
        this.barButton = barButton;
        this.state = state;
        this.onAction = onAction;
        this.visible = visible;
        this.enabledFlag = enabledFlag;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ComposerImpl composerImpl;
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            boolean visible = this.visible;
            boolean enabledFlag = this.enabledFlag;
            // The changed argument is a literal 0 rather than a value derived from changedArg, so
            // the renderer gets no change information from this caller.
            ButtonRenderer.drawBarButtonContent(this.barButton, this.state, this.onAction, visible, enabledFlag, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
