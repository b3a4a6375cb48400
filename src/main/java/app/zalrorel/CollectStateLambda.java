package app.zalrorel;

import R5.z5_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Subscribes PickImagesContinuation to the owner's cancelEvents within the scope it receives.
 */
public final class CollectStateLambda extends fb.i_2 implements Function2 {
   public Object scope;
   public final DocumentScanViewModel owner;
   public final e.m_2 onSelectedImages;

   public CollectStateLambda(DocumentScanViewModel owner, db.c_2 continuation, e.m_2 onSelectedImages) {
      super(2, continuation);
      this.owner = owner;
      this.onSelectedImages = onSelectedImages;
   }

   @Override
   public final db.c_2 create(Object value, db.c_2 continuation) {
      // Constructor order is owner, continuation, callback, unlike FlowCollectLambda's owner,
      // action, continuation.
      CollectStateLambda lambda = new CollectStateLambda(this.owner, continuation, this.onSelectedImages);
      lambda.scope = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((CollectStateLambda)this.create(value, (db.c_2)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;
      z5_2.b(result);
      // This cast throws ClassCastException if create was given something other than a zb.B_2.
      zb.B_2 scope = (zb.B_2)this.scope;
      DocumentScanViewModel owner = this.owner;
      Cb.Y_2 events = owner.cancelEvents;
      PickImagesContinuation handler = new PickImagesContinuation(owner, null, this.onSelectedImages);
      Cb.Z_2.q(new Cb.s_2(events, handler, 2), scope);
      return Unit.INSTANCE;
   }
}
