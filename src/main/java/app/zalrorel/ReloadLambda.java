/*
 * Suspend block that behaves the same as RefreshLambda: it calls launchDocumentUpdate on the
 * owner, returns Unit, and never suspends.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReloadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DocumentScanViewModel owner;

   public ReloadLambda(DocumentScanViewModel owner, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // No invocation value is stored; a copy carries only the owner and the new completion.
      return new ReloadLambda(this.owner, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // The new instance is run at once with Unit, so the update is started before invoke returns.
      return ((ReloadLambda)this.create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed resume result before the owner is touched.
      ResultKt.throwOnFailure(result);
      this.owner.launchDocumentUpdate();
      return Unit.INSTANCE;
   }
}
