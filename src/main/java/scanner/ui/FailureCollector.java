/*
 * Coroutine body that hands the Result.Failure it is given to $onClose, once per invocation,
 * without suspending. invoke builds a fresh copy through create, parks the value in failure and
 * runs that copy straight away, so the receiving instance keeps no state between calls.
 */
package scanner.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;


import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FailureCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object failure;
    public final Function1 $onClose;

    public FailureCollector(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$onClose = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FailureCollector failureCollector = new FailureCollector(this.$onClose, continuation);
        failureCollector.failure = obj;
        return failureCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Result.Failure, or the cast throws ClassCastException
        // before onClose runs.
        return ((FailureCollector)this.create((Result.Failure)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Result.Failure closeFailure = (Result.Failure)this.failure;
        this.$onClose.invoke(closeFailure);
        return Unit.INSTANCE;
    }
}
