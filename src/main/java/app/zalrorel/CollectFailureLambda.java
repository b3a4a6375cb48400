/*
 * Suspend block that, run in a scope, takes the owner's error event flow and a
 * FailureHandlerLambda wrapping the caller's onFailure function, puts both with the constant 2
 * into a Cb.s_2, and passes that with the scope to Cb.Z_2.q. It then finishes with Unit and never
 * suspends. invoke builds a fresh copy through create, so each run keeps its own scope, and
 * invoking the handler passes a Result.Failure on to onFailure.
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

public final class CollectFailureLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final DocumentScanViewModel owner;
   public final Function1 onFailure;

   public CollectFailureLambda(DocumentScanViewModel owner, Continuation continuation, Function1 onFailure) {
      super(2, continuation);
      this.owner = owner;
      this.onFailure = onFailure;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      CollectFailureLambda lambda = new CollectFailureLambda(this.owner, continuation, this.onFailure);
      lambda.scope = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((CollectFailureLambda)this.create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows when the block is resumed with a failed result, so nothing is handed to Cb.Z_2.q
      // in that case.
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.scope;
      kotlinx.coroutines.flow.Flow events = this.owner.getErrorEvents();
      FailureHandlerLambda handler = new FailureHandlerLambda(this.onFailure, null);
      Cb.Z_2.q(new Cb.s_2(events, handler, 2), scope);
      return Unit.INSTANCE;
   }
}
