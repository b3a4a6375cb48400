package app.zalrorel;

import R5.z5_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Like FlowCollectLambda, but subscribes a no-argument action to the owner's events stream.
 */
public final class FlowActionLambda extends fb.i_2 implements Function2 {
   public Object scope;
   public final DocScannerHostViewModel owner;
   public final Function0 action;

   public FlowActionLambda(DocScannerHostViewModel owner, Function0 action, db.c_2 continuation) {
      super(2, continuation);
      this.owner = owner;
      this.action = action;
   }

   @Override
   public final db.c_2 create(Object value, db.c_2 continuation) {
      FlowActionLambda lambda = new FlowActionLambda(this.owner, this.action, continuation);
      // The scope must be set here, because invokeSuspend casts it to zb.B_2.
      lambda.scope = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((FlowActionLambda)this.create(value, (db.c_2)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;
      z5_2.b(result);
      zb.B_2 scope = (zb.B_2)this.scope;
      Cb.Y_2 events = this.owner.events;
      // InvokeBlockLambda casts each value to Unit, so events must emit Unit.
      InvokeBlockLambda handler = new InvokeBlockLambda(this.action, null);
      Cb.Z_2.q(new Cb.s_2(events, handler, 2), scope);
      return Unit.INSTANCE;
   }
}
