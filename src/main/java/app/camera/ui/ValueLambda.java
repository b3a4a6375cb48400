/*
 * Replays one of two loading-indicator calls with a stored long value; which call runs depends on
 * the constructor that built the instance.
 */
package app.camera.ui;

import app.ui.LoadingIndicatorsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ValueLambda implements Function2 {
    public final int kind;
    public final long value;
    public final int flags;

    /**
     * Sets kind 1, so invoke calls showIndicator with the stored flags, lowest bit set, run
     * through F.
     */
    public ValueLambda(long value, int flags) {
        this.kind = 1;
        this.value = value;
        this.flags = flags;
    }

    /**
     * Sets kind 0. The first int is ignored, offset goes unchanged to showCenteredIndicator after
     * the composer, and F always receives 1.
     */
    public ValueLambda(int unused, int offset, long value) {
        this.kind = 0;
        this.value = value;
        this.flags = offset;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2)composer;
        ((Integer)changed).getClass();
        switch (kind) {
            case 0: {
                int updatedFlags = androidx.compose.runtime.y_2.F(1);
                LoadingIndicatorsKt.showCenteredIndicator(value, currentComposer, updatedFlags, flags);
                return Unit.INSTANCE;
            }
        }
        int updatedFlags = androidx.compose.runtime.y_2.F(this.flags | 1);
        LoadingIndicatorsKt.showIndicator(value, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
