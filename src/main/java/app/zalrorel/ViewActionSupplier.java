package app.zalrorel;

import app.review.BackPressed;
import app.review.ClosePage;
import app.review.ReviewViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Type 0 returns the owner, type 1 returns its configured back button, and types 2 and 3 dispatch
 * BackPressed.
 */
public final class ViewActionSupplier implements Function0 {
   public final int type;
   public final ReviewViewModel owner;

   public ViewActionSupplier(ReviewViewModel owner, int type) {
      this.type = type;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      // the type selects which action this instance runs
      switch (this.type) {
      case 0:
         return this.owner;
      case 1:
         return this.owner.config.getTopBarBackButton();
      case 2:
         this.owner.dispatchAction(BackPressed.INSTANCE);
         return Unit.INSTANCE;
      case 3:
         this.owner.dispatchAction(BackPressed.INSTANCE);
         return Unit.INSTANCE;
      // Any other type, including negative values, dispatches ClosePage.
      default:
         this.owner.dispatchAction(ClosePage.INSTANCE);
         return Unit.INSTANCE;
      }
   }
}
