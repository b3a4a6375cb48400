/*
 * Suspend block owned by DocScannerHostViewModel that, run in a scope, joins the owner's events
 * flow to an InvokeBlockLambda wrapping a no-argument action. It wraps both with the constant 2 in
 * a Cb.s_2 and passes that with the scope to Cb.Z_2.q. It returns Unit without suspending, and
 * each invoke builds a new instance through create, so separate runs do not share the scope field.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FlowActionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final DocScannerHostViewModel owner;
   /**
    * Not run by this block; InvokeBlockLambda calls it with no arguments and drops whatever value
    * it was invoked with.
    */
   public final Function0 action;

   public FlowActionLambda(DocScannerHostViewModel owner, Function0 action, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
      this.action = action;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      FlowActionLambda lambda = new FlowActionLambda(this.owner, this.action, continuation);
      // The scope must be set here, because invokeSuspend casts it to CoroutineScope.
      lambda.scope = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((FlowActionLambda)this.create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Throws before the scope is read if the block is resumed with a failed result, so the flow
      // is left unconnected.
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.scope;
      kotlinx.coroutines.flow.Flow events = this.owner.getEvents();
      InvokeBlockLambda handler = new InvokeBlockLambda(this.action, null);
      Cb.Z_2.q(new Cb.s_2(events, handler, 2), scope);
      return Unit.INSTANCE;
   }
}
