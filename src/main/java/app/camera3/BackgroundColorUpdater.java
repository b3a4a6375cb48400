/*
 * Coroutine body that sets a FrameLayout's background from a captured t_2 value. The value is
 * reduced to its a field, or to t_2.b when nothing was captured, and passed through L_2.y, whose
 * int result goes to setBackgroundColor. invoke copies the lambda through create and runs the body
 * once with Unit, without suspending.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import android.widget.FrameLayout;

import u1.L_2;
import u1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackgroundColorUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final t_2 $color;
    public final FrameLayout $layout;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A missing color falls back to the unspecified color value.
        this.$layout.setBackgroundColor(L_2.y(this.$color != null ? this.$color.a : t_2.b));
        return Unit.INSTANCE;
    }

    /**
     * Argument order is layout, color, continuation, and create relies on it when it rebuilds the
     * lambda.
     */
    public BackgroundColorUpdater(FrameLayout $layout, t_2 $color, Continuation continuation) {
        super(2, continuation);
        this.$layout = $layout;
        this.$color = $color;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BackgroundColorUpdater(this.$layout, this.$color, completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((BackgroundColorUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
