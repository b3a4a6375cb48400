/*
 * Suspend block that calls launchDocumentUpdate on its DocumentScanViewModel and finishes with
 * Unit without suspending; it keeps no value from its invocation.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DocumentScanViewModel owner;

   public RefreshLambda(DocumentScanViewModel owner, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // The invocation value is dropped, so copies differ only in their completion.
      return new RefreshLambda(this.owner, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // create and invokeSuspend run back to back, so launchDocumentUpdate is called inside this
      // invoke.
      return ((RefreshLambda)this.create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown here, and launchDocumentUpdate is then not called.
      ResultKt.throwOnFailure(result);
      this.owner.launchDocumentUpdate();
      return Unit.INSTANCE;
   }
}
