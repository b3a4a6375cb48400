/*
 * Suspend block that takes a Result.Failure value and passes it to a stored one-argument function.
 * invoke casts the value, makes a fresh copy through create that keeps it, and runs that copy at
 * once with Unit. The action therefore runs synchronously inside invoke, and the block never
 * suspends or returns anything but Unit.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FailureHandlerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object failure;
   public final Function1 action;

   public FailureHandlerLambda(Function1 action, Continuation continuation) {
      super(2, continuation);
      this.action = action;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      FailureHandlerLambda lambda = new FailureHandlerLambda(this.action, continuation);
      lambda.failure = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // A value that is not a Result.Failure throws ClassCastException here, before create or the
      // action runs.
      return ((FailureHandlerLambda)this.create((Result.Failure) value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      Result.Failure failure = (Result.Failure)this.failure;
      this.action.invoke(failure);
      return Unit.INSTANCE;
   }
}
