/*
 * Suspend block that, run in a scope, connects the owner's document UUID event flow to a
 * StringHandlerLambda holding the stored function. It wraps both with the constant 2 in a Cb.s_2,
 * passes that with the scope to Cb.Z_2.q, and returns Unit at once without suspending. invoke
 * makes a fresh instance through create, so the scope is kept per run.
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

public final class CollectStringLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final DocumentScanViewModel owner;
   /**
    * Called by StringHandlerLambda with the String value that handler was created with.
    */
   public final Function1 onSelectedImages;

   public CollectStringLambda(DocumentScanViewModel owner, Continuation continuation, Function1 onSelectedImages) {
      super(2, continuation);
      this.owner = owner;
      this.onSelectedImages = onSelectedImages;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      CollectStringLambda lambda = new CollectStringLambda(this.owner, continuation, this.onSelectedImages);
      lambda.scope = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((CollectStringLambda)this.create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Throws ClassCastException if create received something other than a CoroutineScope.
      CoroutineScope scope = (CoroutineScope)this.scope;
      kotlinx.coroutines.flow.Flow events = this.owner.getDocumentUuidEvents();
      StringHandlerLambda handler = new StringHandlerLambda(this.onSelectedImages, null);
      Cb.Z_2.q(new Cb.s_2(events, handler, 2), scope);
      return Unit.INSTANCE;
   }
}
