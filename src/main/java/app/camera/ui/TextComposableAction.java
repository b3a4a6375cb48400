/*
 * A Compose content lambda that stores the arguments of StyledTextKt.StyledText and replays the
 * call when invoked, without reading changedArg.
 */
package app.camera.ui;

import app.ui.StyledTextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposableAction implements Function2 {
    public final n1.q_2 viewState;
    public final String text;
    public final long timeMillis;
    public final int size;
    public final X1.N_2 state;
    public final long duration;
    public final float alpha;
    public final int color;
    public final boolean visible;
    /**
     * paddingStart goes to StyledText as a regular argument just before the composer. paddingEnd
     * only feeds the changed value, and paramBits is passed last.
     */
    public final int paddingStart;
    public final int paddingEnd;
    public final int paramBits;

    public TextComposableAction(n1.q_2 viewState, String text, long timeMillis, int size, X1.N_2 state, long duration, float alpha, int color, boolean visible, int paddingStart, int paddingEnd, int paramBits) {
        this.viewState = viewState;
        this.text = text;
        this.timeMillis = timeMillis;
        this.size = size;
        this.state = state;
        this.duration = duration;
        this.alpha = alpha;
        this.color = color;
        this.visible = visible;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.paramBits = paramBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changed value is y_2.F of paddingEnd with its low bit set, so paddingEnd 2 and
        // paddingEnd 3 both give y_2.F(3).
        int changed = y_2.F(this.paddingEnd | 1);
        int paddingStart = this.paddingStart;
        int paramBits = this.paramBits;
        StyledTextKt.StyledText(this.viewState, this.text, this.timeMillis, this.size, this.state, this.duration, this.alpha, this.color, this.visible, paddingStart, composer, changed, paramBits);
        return Unit.INSTANCE;
    }
}
