package app.zalrorel;

import R5.z5_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Only calls launchDocumentUpdate. It never suspends, so it completes on its first run, with the
 * same body as ReloadLambda.
 */
public final class RefreshLambda extends fb.i_2 implements Function2 {
   public final DocumentScanViewModel owner;

   public RefreshLambda(DocumentScanViewModel owner, db.c_2 continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final db.c_2 create(Object value, db.c_2 continuation) {
      return new RefreshLambda(this.owner, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((RefreshLambda)this.create(value, (db.c_2)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;
      z5_2.b(result);
      this.owner.launchDocumentUpdate();
      return Unit.INSTANCE;
   }
}
