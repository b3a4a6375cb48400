/*
 * Suspend lambda that forwards each Result.Failure it receives to the onFailure function. invoke
 * casts the first argument, create stores it in a fresh instance bound to the given continuation,
 * and invokeSuspend passes it to the callback and returns Unit without suspending.
 */
package app.mrz;

import io.gallero.common.Result;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object failure;
  public final Function1 onFailure;

  public FailureCoroutine(Function1 function1, Continuation continuation) {
    super(2, continuation);
    this.onFailure = function1;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Continuation create(Object obj, Continuation continuation) {
    FailureCoroutine failureCoroutine = new FailureCoroutine(onFailure, continuation);
    failureCoroutine.failure = obj;
    return failureCoroutine;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object failure, Object continuation) {
    // An argument that is not a Result.Failure throws ClassCastException here, before onFailure
    // runs.
    return ((FailureCoroutine) create((Result.Failure) failure, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the resumed value is a failed kotlin Result; invoke passes Unit, so this goes
    // through.
    ResultKt.throwOnFailure(obj);
    this.onFailure.invoke((Result.Failure) this.failure);
    return Unit.INSTANCE;
  }
}
