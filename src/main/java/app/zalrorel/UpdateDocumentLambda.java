/*
 * Suspend block bound to a DocumentScanViewModel. invoke makes a new instance through create with
 * the caller's continuation and runs it immediately with Unit, ignoring the invocation value.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Only calls reloadDocument and never suspends. LaunchActionSupplier type 0 builds this
 * block.
 */
public final class UpdateDocumentLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DocumentScanViewModel owner;

   public UpdateDocumentLambda(DocumentScanViewModel owner, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // The invocation value is not stored, so a copy carries only the owner and the new
      // completion.
      return new UpdateDocumentLambda(this.owner, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((UpdateDocumentLambda)this.create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // If resumed with a failed result, this throws before reloadDocument is called.
      ResultKt.throwOnFailure(result);
      this.owner.reloadDocument();
      return Unit.INSTANCE;
   }
}
