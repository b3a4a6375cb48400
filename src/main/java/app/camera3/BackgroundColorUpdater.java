package app.camera3;

import R5.z5_2;

import android.widget.FrameLayout;

import u1.L_2;
import u1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import db.c_2;
import eb.a_2;
import fb.i_2;
import zb.B_2;

/**
 * Sets the layout's background from an optional color, which may be null.
 */
public final class BackgroundColorUpdater extends i_2 implements Function2<B_2, c_2, Object> {
    public final t_2 $color;
    public final FrameLayout $layout;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        // A missing color falls back to the unspecified color value.
        this.$layout.setBackgroundColor(L_2.y(this.$color != null ? this.$color.a : t_2.b));
        return Unit.INSTANCE;
    }

    public BackgroundColorUpdater(FrameLayout $layout, t_2 $color, c_2 continuation) {
        super(2, continuation);
        this.$layout = $layout;
        this.$color = $color;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        // Copies the layout and color references into a new instance for each invocation.
        return new BackgroundColorUpdater(this.$layout, this.$color, completion);
    }

    @Override
    public final Object invoke(B_2 p1, c_2 p2) {
        return ((BackgroundColorUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
