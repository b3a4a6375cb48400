/*
 * Suspend block owned by DocScannerHostViewModel that, run in a scope, wires the owner's errors
 * flow to a FailureHandlerLambda holding a one-argument action. It wraps both with the constant 2
 * in a Cb.s_2 and passes that with the scope to Cb.Z_2.q. It completes at once with Unit, and
 * invoke copies the block through create so each run keeps its own scope.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FlowCollectLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final DocScannerHostViewModel owner;
   /**
    * Receives a Result.Failure, because FailureHandlerLambda casts each value it is invoked with
    * to that type.
    */
   public final Function1 action;

   public FlowCollectLambda(DocScannerHostViewModel owner, Function1 action, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
      this.action = action;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      FlowCollectLambda lambda = new FlowCollectLambda(this.owner, this.action, continuation);
      lambda.scope = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((FlowCollectLambda)this.create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // This cast throws ClassCastException if create was given anything other than a
      // CoroutineScope.
      CoroutineScope scope = (CoroutineScope)this.scope;
      kotlinx.coroutines.flow.Flow events = this.owner.getErrors();
      FailureHandlerLambda handler = new FailureHandlerLambda(this.action, null);
      // forwards every emitted value to the action, collected in the given scope
      Cb.Z_2.q(new Cb.s_2(events, handler, 2), scope);
      return Unit.INSTANCE;
   }
}
