/*
 * Captures the inputs of a TopBarComposables.TopBarActions call so it can be rerun as a
 * two-argument function. The constructor copies each parameter, including the int flags, into a
 * final field. invoke forwards them together with its first argument cast to m_2, then returns
 * Unit.INSTANCE. The fields never change, so each invoke repeats an identical call.
 */
package app.camera.ui;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;

import app.ui.decor.ButtonDecoration;
import app.ui.style.FillMode;

import io.gallero.sdk.ui_v2.common.ButtonConfiguration;
import io.gallero.sdk.ui_v2.common.GalleroColor;
import io.gallero.sdk.ui_v2.common.StyledText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonBarLambda implements Function2 {
    public final n1.q_2 modifier;
    public final StyledText label;
    public final L0.f_2 style;
    public final FillMode barState;
    public final GalleroColor color;
    public final boolean enabled;
    public final ButtonConfiguration buttonConfig;
    public final Function0 onClick;
    public final z1.c_2 icon;
    public final ButtonDecoration decoration;
    /**
     * Flags from the caller; invoke sends them to y_2.F with bit 0 forced on.
     */
    public final int changed;

    public ButtonBarLambda(int changed, FillMode topBarMode, L0.f_2 style, ButtonConfiguration buttonConfiguration, GalleroColor galleroColor, StyledText styledText, Function0 callback, n1.q_2 modifier, ButtonDecoration decoration, z1.c_2 icon, boolean enabled) {
        this.modifier = modifier;
        this.label = styledText;
        this.style = style;
        this.barState = topBarMode;
        this.color = galleroColor;
        this.enabled = enabled;
        this.buttonConfig = buttonConfiguration;
        this.onClick = callback;
        this.icon = icon;
        this.decoration = decoration;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // changed | 1 keeps the caller's other bits and sets the lowest one, e.g. 4 becomes 5 and
        // 5 stays 5; the m_2 argument is passed fourth, between style and buttonConfig.
        TopBarComposables.TopBarActions(y_2.F(this.changed | 1), this.barState, this.style, (m_2) obj, this.buttonConfig, this.color, this.label, this.onClick, this.modifier, this.decoration, this.icon, this.enabled);
        return Unit.INSTANCE;
    }
}
