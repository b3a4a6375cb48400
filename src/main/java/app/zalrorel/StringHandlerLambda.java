/*
 * Suspend block that takes a String and passes it to a stored one-argument function, running it at
 * once and returning Unit without suspending.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StringHandlerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set only by create, and read back as a String in invokeSuspend.
    */
   public Object value;
   public final Function1 action;

   public StringHandlerLambda(Function1 action, Continuation continuation) {
      super(2, continuation);
      this.action = action;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      StringHandlerLambda lambda = new StringHandlerLambda(this.action, continuation);
      lambda.value = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // A non-String value throws ClassCastException here, while null passes both casts and
      // reaches the action as null.
      return ((StringHandlerLambda)this.create((String) value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      String text = (String)this.value;
      // The action's return value is dropped; the block yields Unit.
      this.action.invoke(text);
      return Unit.INSTANCE;
   }
}
