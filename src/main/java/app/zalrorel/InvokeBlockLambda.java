/*
 * Suspend block that ignores the value it is invoked with and runs a stored no-argument action
 * once, returning Unit without suspending.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InvokeBlockLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Function0 action;

   public InvokeBlockLambda(Function0 action, Continuation continuation) {
      super(2, continuation);
      this.action = action;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // The value is not kept, so only the action and the new completion carry over to the copy.
      return new InvokeBlockLambda(this.action, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // A non-Unit value throws ClassCastException here, before the action runs.
      return ((InvokeBlockLambda)this.create((Unit) value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      this.action.invoke();
      return Unit.INSTANCE;
   }
}
