/*
 * Stores the arguments of a finder drawing call and replays them through FinderRenderer.drawFinder
 * when invoked with a composer.
 */
package app.camera.ui;

import app.ui.FinderRenderer;

import io.gallero.sdk.ui_v2.common.FinderStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FinderStyleLambda implements Function2 {
    public final float value1;
    public final float value2;
    public final FinderStyle style;
    public final long value3;

    /**
     * The final int is ignored.
     */
    public FinderStyleLambda(float value1, float value2, FinderStyle style, long value3, int unused) {
        this.value1 = value1;
        this.value2 = value2;
        this.style = style;
        this.value3 = value3;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2)composer;
        ((Integer)changed).getClass();
        // The change value is only cast, never read; F always receives a fixed 1, whatever flags
        // the caller holds.
        int updatedFlags = androidx.compose.runtime.y_2.F(1);
        FinderRenderer.drawFinder(value1, value2, style, value3, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
