package app.zalrorel;

import R5.z5_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Runs the wrapped action once per emitted Unit and ignores the value itself.
 */
public final class InvokeBlockLambda extends fb.i_2 implements Function2 {
   public final Function0 action;

   public InvokeBlockLambda(Function0 action, db.c_2 continuation) {
      super(2, continuation);
      this.action = action;
   }

   @Override
   public final db.c_2 create(Object value, db.c_2 continuation) {
      return new InvokeBlockLambda(this.action, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // The value is cast to Unit, so any other type throws ClassCastException before the action
      // runs.
      return ((InvokeBlockLambda)this.create((Unit) value, (db.c_2)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;
      z5_2.b(result);
      this.action.invoke();
      return Unit.INSTANCE;
   }
}
