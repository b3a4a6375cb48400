/*
 * Suspend lambda that, inside a coroutine scope, pairs the captured flow with a ToggleCoroutine
 * made from the same animator and holder. It passes both to Cb.Z_2.q with that scope, then returns
 * Unit without suspending.
 */
package app.review;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CollectStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final kotlinx.coroutines.flow.Flow flow;
    public final ZoomAnimator store;
    public final androidx.compose.runtime.Q0_2 holder;
    /**
     * Holds the coroutine scope given to create, which invokeSuspend casts back, so it is null
     * unless the instance came from create.
     */
    public Object value;

    public CollectStateCoroutine(kotlinx.coroutines.flow.Flow flow, ZoomAnimator store, androidx.compose.runtime.Q0_2 holder, Continuation completion) {
        super(2, completion);
        this.flow = flow;
        this.store = store;
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy shares flow, store and holder with this instance; only the scope differs.
        final CollectStateCoroutine o = new CollectStateCoroutine(this.flow, this.store, this.holder, completion);
        o.value = value;
        return o;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final CollectStateCoroutine o = (CollectStateCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        return o.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        // Launches collection of the flow in the caller's scope without waiting for it.
        final CoroutineScope coroutineScope = (CoroutineScope) this.value;
        // A null completion is passed, so this ToggleCoroutine is not chained to this coroutine's
        // own continuation.
        ToggleCoroutine toggle = new ToggleCoroutine(this.store, this.holder, null);
        Cb.Z_2.q(new Cb.s_2(this.flow, toggle, 2), coroutineScope);
        return Unit.INSTANCE;
    }
}
