/*
 * Suspend block that, run in a scope, pairs the owner's cancelEvents flow with a
 * PickImagesContinuation built from the owner and the stored e.m_2 value. It wraps both with the
 * constant 2 in a Cb.s_2, passes that with the scope to Cb.Z_2.q, and returns Unit without
 * suspending. Each invoke goes through create, so the scope it is given is kept on a new instance
 * and not on this one.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CollectStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final DocumentScanViewModel owner;
   /**
    * Passed unchanged to PickImagesContinuation; this block never calls it.
    */
   public final e.m_2 onSelectedImages;

   public CollectStateLambda(DocumentScanViewModel owner, Continuation continuation, e.m_2 onSelectedImages) {
      super(2, continuation);
      this.owner = owner;
      this.onSelectedImages = onSelectedImages;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      CollectStateLambda lambda = new CollectStateLambda(this.owner, continuation, this.onSelectedImages);
      lambda.scope = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((CollectStateLambda)this.create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown here, before any flow is read.
      ResultKt.throwOnFailure(result);
      // This cast throws ClassCastException if create was given something other than a CoroutineScope.
      CoroutineScope scope = (CoroutineScope)this.scope;
      DocumentScanViewModel owner = this.owner;
      kotlinx.coroutines.flow.Flow events = owner.cancelEvents;
      PickImagesContinuation handler = new PickImagesContinuation(owner, null, this.onSelectedImages);
      Cb.Z_2.q(new Cb.s_2(events, handler, 2), scope);
      return Unit.INSTANCE;
   }
}
