/*
 * Captures every argument of a SnapButtonAnimator.snapButton call so the call can be repeated
 * later with a new composer. invoke passes the fifteen stored values in constructor order,
 * followed by the composer and two flag values. The incoming change value is only cast and never
 * read.
 */
package app.camera.ui;

import app.ui.SnapButtonAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OverlayLambda2 implements Function2 {
    public final n1.q_2 modifier;
    public final boolean enabled;
    public final boolean selected;
    public final long startValue;
    public final long endValue;
    public final int style;
    public final int count;
    public final float width;
    public final float height;
    public final float radius;
    public final float padding;
    public final float borderWidth;
    public final float cornerRadius;
    public final String label;
    public final Function0 onClick;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * invoke forwards the fields by position, so their order must match snapButton's parameter
     * order exactly. Several neighbours share a type: two booleans, two longs, two ints and six
     * floats. A swap among them would compile but pass the wrong values.
     */
    public OverlayLambda2(n1.q_2 modifier, boolean enabled, boolean selected, long startValue, long endValue, int style, int count, float width, float height, float radius, float padding, float borderWidth, float cornerRadius, String label, Function0 onClick, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.startValue = startValue;
        this.endValue = endValue;
        this.style = style;
        this.count = count;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.padding = padding;
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        this.label = label;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2) composer;
        ((Integer)changed).getClass();
        // The two flag words are handled differently: only changedFlags gets its lowest bit set
        // before F, while changedFlags2 goes through F as stored.
        int updatedFlags = androidx.compose.runtime.y_2.F(this.changedFlags | 1);
        int updatedFlags2 = androidx.compose.runtime.y_2.F(this.changedFlags2);
        SnapButtonAnimator.snapButton(modifier, enabled, selected, startValue, endValue, style, count, width, height, radius, padding, borderWidth, cornerRadius, label, onClick, currentComposer, updatedFlags, updatedFlags2);
        return Unit.INSTANCE;
    }
}
