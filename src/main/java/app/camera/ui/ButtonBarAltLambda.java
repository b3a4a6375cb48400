/*
 * Holds the arguments for one TopBarComposables.TopBarContent call and replays them when invoked
 * with two arguments. The constructor only copies its parameters into final fields, and invoke
 * forwards those fields with its first argument cast to m_2, then returns Unit.INSTANCE. The
 * fields never change after construction, so every invoke repeats the same call with the same
 * values, and the instance can be handed out as a reusable two-argument function.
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

public final class ButtonBarAltLambda implements Function2 {
    public final n1.q_2 modifier;
    public final FillMode barState;
    public final boolean enabled;
    public final ButtonConfiguration buttonConfig;
    public final StyledText label;
    public final L0.f_2 style;
    public final GalleroColor color;
    public final Function0 onClick;
    public final z1.c_2 icon;
    public final ButtonDecoration decoration;

    public ButtonBarAltLambda(int changed, FillMode topBarMode, L0.f_2 style, ButtonConfiguration buttonConfiguration, GalleroColor galleroColor, StyledText styledText, Function0 callback, n1.q_2 modifier, ButtonDecoration decoration, z1.c_2 icon, boolean enabled) {
        this.modifier = modifier;
        this.barState = topBarMode;
        this.enabled = enabled;
        this.buttonConfig = buttonConfiguration;
        this.label = styledText;
        this.style = style;
        this.color = galleroColor;
        this.onClick = callback;
        this.icon = icon;
        this.decoration = decoration;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The argument order differs from the field order: the m_2 value goes fourth, after
        // barState and style, and y_2.F receives the constant 1 rather than a stored value.
        TopBarComposables.TopBarContent(y_2.F(1), this.barState, this.style, (m_2) obj, this.buttonConfig, this.color, this.label, this.onClick, this.modifier, this.decoration, this.icon, this.enabled);
        return Unit.INSTANCE;
    }
}
