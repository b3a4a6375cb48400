package app.zalrorel;

import R5.z5_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hands the "reorder" route to the owner's nav controller when one exists.
 */
public final class ReorderPagesLambda extends fb.i_2 implements Function2 {
   public final DocumentScanViewModel owner;

   public ReorderPagesLambda(DocumentScanViewModel owner, db.c_2 continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final db.c_2 create(Object value, db.c_2 continuation) {
      return new ReorderPagesLambda(this.owner, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((ReorderPagesLambda)this.create(value, (db.c_2)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;
      z5_2.b(result);
      z3.D_2 navController = this.owner.getNavController();
      if (navController != null) {
         z3.D_2.p(navController, "reorder", null, 6);
         return Unit.INSTANCE;
      } else {
         // With no nav controller it returns null rather than Unit, so callers see null.
         return null;
      }
   }
}
