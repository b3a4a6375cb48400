package app.zalrorel;

import R5.z5_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Passes each String value to the action.
 */
public final class StringHandlerLambda extends fb.i_2 implements Function2 {
   public Object value;
   public final Function1 action;

   public StringHandlerLambda(Function1 action, db.c_2 continuation) {
      super(2, continuation);
      this.action = action;
   }

   @Override
   public final db.c_2 create(Object value, db.c_2 continuation) {
      StringHandlerLambda lambda = new StringHandlerLambda(this.action, continuation);
      // The value is stored per instance, so separate invocations never share it.
      lambda.value = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // Values that are not Strings throw ClassCastException; null passes the cast and reaches the
      // action.
      return ((StringHandlerLambda)this.create((String) value, (db.c_2)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;
      z5_2.b(result);
      String text = (String)this.value;
      this.action.invoke(text);
      return Unit.INSTANCE;
   }
}
