/*
 * Stores the arguments of a SystemBarEffects.applySystemBarStyle call and replays them with a
 * composer when invoked; the change value is only cast.
 */
package app.camera.ui;

import app.ui.SystemBarEffects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledLabelLambda implements Function2 {
    public final long color;
    public final u1.t_2 textStyle;
    /**
     * checked and checkedState are boxed Booleans, so either may be null; both are forwarded as
     * stored.
     */
    public final Boolean checked;
    public final Boolean checkedState;
    public final boolean enabled;
    public final boolean readOnly;
    public final j1.d_2 colors;
    public final int changedFlags;
    public final int flags;

    public StyledLabelLambda(long color, u1.t_2 textStyle, Boolean checked, Boolean checkedState, boolean enabled, boolean readOnly, j1.d_2 colors, int changedFlags, int flags) {
        this.color = color;
        this.textStyle = textStyle;
        this.checked = checked;
        this.checkedState = checkedState;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.colors = colors;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2) composer;
        ((Integer)changed).getClass();
        // changedFlags gets its lowest bit set before F, while flags is passed unchanged as the
        // final argument after the composer.
        int updatedFlags = androidx.compose.runtime.y_2.F(this.changedFlags | 1);
        j1.d_2 c = colors;
        int f = this.flags;
        SystemBarEffects.applySystemBarStyle(color, textStyle, checked, checkedState, enabled, readOnly, c, currentComposer, updatedFlags, f);
        return Unit.INSTANCE;
    }
}
