/*
 * Captures every argument of one LoadingIndicatorsKt.showDialog call so that the call can be
 * replayed on a later composition with the same values.
 */
package app.camera.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.LoadingIndicatorsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-runs LoadingIndicatorsKt.showDialog with the captured arguments; the second
 * invoke argument is ignored.
 */
public final class ToolbarScreenLambda implements Function2 {

    /**
     * Arguments are stored in the order showDialog takes them, with flags and changed last.
     */
    public ToolbarScreenLambda(boolean enabled, boolean visible, Q0.d_2 state, L0.E_2 style, float elevation, long containerColor, long contentColor, Function0 onClick, androidx.compose.runtime.internal.ComposableLambda modifier, int flags, int changed) {
        this.enabled = enabled;
        this.visible = visible;
        this.state = state;
        this.style = style;
        this.elevation = elevation;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
        this.changed = changed;
    }

    public final boolean enabled;
    public final boolean visible;
    public final Q0.d_2 state;
    public final L0.E_2 style;
    public final float elevation;
    public final long containerColor;
    public final long contentColor;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * This field holds the content lambda, which is passed to showDialog after a cast to j1.d_2. A
     * ComposableLambda that is not also a j1.d_2 throws ClassCastException at invoke.
     */
    public final androidx.compose.runtime.internal.ComposableLambda modifier;
    public final int flags;
    public final int changed;

    public final Object invoke(Object composerObject, Object changedObject) {
        // The composer must be an m_2; any other type fails this cast.
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2)composerObject;
        androidx.compose.runtime.internal.ComposableLambda content = this.modifier;
        int defaultFlags = this.changed;
        // flags gets bit 0 and goes through updateChangedFlags, while changed is passed on
        // unchanged as the last argument. For example, flags 2 becomes 3 before the update.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        LoadingIndicatorsKt.showDialog(this.enabled, this.visible, this.state, this.style, this.elevation, this.containerColor, this.contentColor, this.onClick, (j1.d_2) content, (androidx.compose.runtime.m_2) composer, updatedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
