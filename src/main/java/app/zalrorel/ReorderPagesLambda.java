/*
 * Suspend block that asks the owner for its nav controller and, if there is one, calls z3.D_2.p
 * with it, the string "reorder", null and 6. It never suspends.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReorderPagesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DocumentScanViewModel owner;

   public ReorderPagesLambda(DocumentScanViewModel owner, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Keeps no invocation value; only the owner and the completion carry over.
      return new ReorderPagesLambda(this.owner, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((ReorderPagesLambda)this.create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      z3.D_2 navController = this.owner.getNavController();
      // With no nav controller nothing is called, and the block returns null instead of Unit, so
      // callers see null as its result in that case.
      if (navController != null) {
         z3.D_2.p(navController, "reorder", null, 6);
         return Unit.INSTANCE;
      } else {
         return null;
      }
   }
}
