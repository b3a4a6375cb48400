package app.zalrorel;

import R5.z5_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Subscribes onFailure to the owner's errorEvents within the scope it receives.
 */
public final class CollectFailureLambda extends fb.i_2 implements Function2 {
   public Object scope;
   public final DocumentScanViewModel owner;
   public final Function1 onFailure;

   public CollectFailureLambda(DocumentScanViewModel owner, db.c_2 continuation, Function1 onFailure) {
      super(2, continuation);
      this.owner = owner;
      this.onFailure = onFailure;
   }

   @Override
   public final db.c_2 create(Object value, db.c_2 continuation) {
      // The copy keeps the same onFailure, so every invocation reports to the same callback.
      CollectFailureLambda lambda = new CollectFailureLambda(this.owner, continuation, this.onFailure);
      lambda.scope = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((CollectFailureLambda)this.create(value, (db.c_2)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;
      z5_2.b(result);
      zb.B_2 scope = (zb.B_2)this.scope;
      Cb.Y_2 events = this.owner.errorEvents;
      // errorEvents must emit Result.Failure, because FailureHandlerLambda casts each value.
      FailureHandlerLambda handler = new FailureHandlerLambda(this.onFailure, null);
      Cb.Z_2.q(new Cb.s_2(events, handler, 2), scope);
      return Unit.INSTANCE;
   }
}
