/*
 * A Compose content lambda with two shapes chosen by flags. Shape 0 draws a button through
 * ButtonRenderer.drawButtonContent. Shape 1 renders DocumentScreenHost.Content with an n1.q_2
 * value, the enabled flag and three callbacks. The four Object fields take different types per
 * shape and invoke casts them back. Both shapes pass y_2.F(1) as the changed value regardless of
 * changedArg.
 */
package app.camera.ui;

import app.zalrorel.DocumentScreenHost;
import app.ui.ButtonRenderer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import app.theme.ButtonTheme;

import io.gallero.sdk.ui_v2.common.ButtonConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchableComposableAction implements Function2 {
    public final int flags;
    public final Object fourth;
    public final Object third;
    public final Object second;
    public final Object first;

    public SwitchableComposableAction(ButtonConfiguration config, X1.N_2 style, ButtonTheme theme, A1.g_2 icon, boolean enabled, int ignored) {
        this.flags = 0;
        this.first = config;
        this.second = style;
        this.third = theme;
        this.fourth = icon;
        this.enabled = enabled;
    }

    /**
     * Shape 1 layout: first holds the n1.q_2 value, second onSave, third onError and fourth
     * onToggle.
     */
    public SwitchableComposableAction(n1.q_2 modifier, boolean enabled, Function1 onSave, Function1 onError, Function0 onToggle, int dummy) {
        this.flags = 1;
        this.first = modifier;
        this.enabled = enabled;
        this.second = onSave;
        this.third = onError;
        this.fourth = onToggle;
    }

    /**
     * Shared by both shapes: it goes to the button renderer in shape 0 and to
     * DocumentScreenHost.Content in shape 1.
     */
    public final boolean enabled;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch(this.flags){
            case 0:
                int flags  = y_2.F(1);
                boolean enabled = this.enabled;
                ButtonRenderer.drawButtonContent((ButtonConfiguration)this.first, (X1.N_2)this.second, (ButtonTheme)this.third, (A1.g_2)this.fourth, enabled, composer, flags);
                break;

            default:
                int flags2  = y_2.F(1);
                Function1 onError = (Function1) this.third;
                Function0 onToggle = (Function0) this.fourth;
                DocumentScreenHost.Content((n1.q_2) this.first, this.enabled, (Function1) this.second, onError, onToggle, composer, flags2);
                break;

        }
        return Unit.INSTANCE;
    }
}
