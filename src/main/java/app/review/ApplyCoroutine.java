/*
 * Suspend lambda that runs in a coroutine scope. It pairs the captured flow with a
 * PageChangeCollector built from the captured index, list state, animator and holder, and hands
 * both to Cb.Z_2.q with that scope. It finishes with Unit and has no suspension point.
 */
package app.review;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final kotlinx.coroutines.flow.Flow flow;
    public final int index;
    public final O0.e_2 listState;
    public final ZoomAnimator store;
    public final androidx.compose.runtime.Q0_2 holder;
    /**
     * Set only by create, so invokeSuspend sees the scope only on a copy made through create or
     * invoke.
     */
    public Object scope;

    public ApplyCoroutine(kotlinx.coroutines.flow.Flow flow, int index, O0.e_2 listState, ZoomAnimator store, androidx.compose.runtime.Q0_2 holder, Continuation completion) {
        super(2, completion);
        this.flow = flow;
        this.index = index;
        this.listState = listState;
        this.store = store;
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        final kotlinx.coroutines.flow.Flow flow = this.flow;
        final O0.e_2 listState = this.listState;
        // Each call yields a fresh copy sharing the same captured values, so one instance can be
        // started several times.
        ApplyCoroutine o = new ApplyCoroutine(flow, this.index, listState, this.store, this.holder, completion);
        o.scope = scope;
        return o;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final ApplyCoroutine o = (ApplyCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        return o.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result throws here before any collector is built.
        kotlin.ResultKt.throwOnFailure(result);

        // Launches collection of the flow in the caller's scope without waiting for it.
        final CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        final PageChangeCollector collector =
                new PageChangeCollector(this.index, this.listState, this.store, this.holder, null);
        Cb.Z_2.q(new Cb.s_2(flow, collector, 2), coroutineScope);
        return Unit.INSTANCE;
    }
}
