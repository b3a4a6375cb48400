/*
 * A two-argument suspend lambda that receives a Result.Failure and passes it to the onFailure
 * callback it captured. invoke builds a fresh copy through create, stores the failure in value and
 * runs the body once with Unit. Each call therefore works on its own instance, while all copies
 * share the captured callback.
 */
package textpattern;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;


import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextPatternFailureHandler extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Function1 $onFailure;
   public Object value;

   public TextPatternFailureHandler(Function1 onFailure, Continuation completion) {
      super(2, completion);
      this.$onFailure = onFailure;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      TextPatternFailureHandler handler = new TextPatternFailureHandler(this.$onFailure, completion);
      handler.value = value;
      return (Continuation)handler;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The first argument must be a Result.Failure, or the cast throws ClassCastException before
      // any copy is made.
      return ((TextPatternFailureHandler)this.create((Result.Failure)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Hands the failure to the callback.
   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the resume value carries an exception, so the callback runs only on a normal
      // resume.
      kotlin.ResultKt.throwOnFailure(result);
      Result.Failure failure = (Result.Failure)this.value;
      this.$onFailure.invoke(failure);
      return Unit.INSTANCE;
   }
}
