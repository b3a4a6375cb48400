package app.zalrorel;

import R5.z5_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Subscribes the onSelectedImages callback to documentUuidEvents, so the callback receives each
 * emitted string.
 */
public final class CollectStringLambda extends fb.i_2 implements Function2 {
   public Object scope;
   public final DocumentScanViewModel owner;
   public final Function1 onSelectedImages;

   public CollectStringLambda(DocumentScanViewModel owner, db.c_2 continuation, Function1 onSelectedImages) {
      super(2, continuation);
      this.owner = owner;
      this.onSelectedImages = onSelectedImages;
   }

   @Override
   public final db.c_2 create(Object value, db.c_2 continuation) {
      // The copy keeps the same callback; only the scope differs between instances.
      CollectStringLambda lambda = new CollectStringLambda(this.owner, continuation, this.onSelectedImages);
      lambda.scope = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((CollectStringLambda)this.create(value, (db.c_2)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;
      z5_2.b(result);
      zb.B_2 scope = (zb.B_2)this.scope;
      Cb.Y_2 events = this.owner.documentUuidEvents;
      // documentUuidEvents must emit Strings, because StringHandlerLambda casts each value.
      StringHandlerLambda handler = new StringHandlerLambda(this.onSelectedImages, null);
      Cb.Z_2.q(new Cb.s_2(events, handler, 2), scope);
      return Unit.INSTANCE;
   }
}
