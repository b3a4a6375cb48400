/*
 * A Compose content lambda that stores every argument ButtonRenderer.showButton needs and forwards
 * them unchanged on each call, deriving only the changed value, from titleRes.
 */
package app.camera.ui;

import app.ui.ButtonRenderer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import app.camera.layout.ScannerLayoutModifier;
import app.theme.ButtonTheme;

import io.gallero.sdk.ui_v2.common.ButtonConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonComposableAction implements Function2 {
    public final n1.q_2 viewState;
    public final ButtonConfiguration button;
    public final ButtonTheme onAction;
    public final A1.g_2 theme;
    public final boolean enabled;
    public final ScannerLayoutModifier colors;
    public final Function0 onClick;
    public final X1.N_2 state;
    public final String title;
    /**
     * Used only as the input to the changed value; it is never handed to the renderer as a
     * resource.
     */
    public final int titleRes;
    public final int flags;

    public ButtonComposableAction(n1.q_2 viewState, ButtonConfiguration button, ButtonTheme onAction, A1.g_2 theme, boolean enabled, ScannerLayoutModifier colors, Function0 onClick, X1.N_2 state, String title, int titleRes, int flags) {
        this.viewState = viewState;
        this.button = button;
        this.onAction = onAction;
        this.theme = theme;
        this.enabled = enabled;
        this.colors = colors;
        this.onClick = onClick;
        this.state = state;
        this.title = title;
        this.titleRes = titleRes;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // OR with 1 forces the low bit on before y_2.F is applied: a titleRes of 0 or 1 both give
        // y_2.F(1), and 6 gives y_2.F(7). changedArg is not read.
        int changed = y_2.F(this.titleRes | 1);
        String title = this.title;
        // flags reaches showButton as its final argument, after the changed value.
        int flags = this.flags;
        ButtonRenderer.showButton(this.viewState, this.button, this.onAction, this.theme, this.enabled, this.colors, this.onClick, this.state, title, composer, changed, flags);
        return Unit.INSTANCE;
    }
}
