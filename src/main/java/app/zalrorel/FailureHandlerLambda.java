package app.zalrorel;

import R5.z5_2;

import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Passes each Result.Failure to the action, with one fresh instance per value.
 */
public final class FailureHandlerLambda extends fb.i_2 implements Function2 {
   public Object failure;
   public final Function1 action;

   public FailureHandlerLambda(Function1 action, db.c_2 continuation) {
      super(2, continuation);
      this.action = action;
   }

   @Override
   public final db.c_2 create(Object value, db.c_2 continuation) {
      FailureHandlerLambda lambda = new FailureHandlerLambda(this.action, continuation);
      lambda.failure = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // Values that are not a Failure throw ClassCastException here, before the action is invoked.
      return ((FailureHandlerLambda)this.create((Result.Failure) value, (db.c_2)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;
      z5_2.b(result);
      Result.Failure failure = (Result.Failure)this.failure;
      // The failure reaches the action as it is; a null value is not filtered out.
      this.action.invoke(failure);
      return Unit.INSTANCE;
   }
}
