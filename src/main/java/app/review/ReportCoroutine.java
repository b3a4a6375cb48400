/*
 * Suspend lambda that reads listState.j() when it runs, wraps that value in an IndexHolder and
 * passes it to the onChange callback. It completes with Unit without suspending.
 */
package app.review;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 onChange;
    public final O0.e_2 listState;

    public ReportCoroutine(Function1 onChange, O0.e_2 listState, Continuation completion) {
        super(2, completion);
        this.onChange = onChange;
        this.listState = listState;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        final O0.e_2 listState = this.listState;
        // The scope is dropped; onChange and listState are shared with the copy.
        return new ReportCoroutine(onChange, listState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReportCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The value is read at run time, not when the lambda was built, so a later start reports
        // the state as it is then.
        IndexHolder holder = new IndexHolder(this.listState.j());
        this.onChange.invoke(holder);
        return Unit.INSTANCE;
    }
}
