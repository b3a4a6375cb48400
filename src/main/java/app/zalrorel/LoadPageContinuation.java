/*
 * Holds the suspended state of DocumentScanViewModel.getRemainingPageCount: it keeps the resumed
 * value in result, and on resume calls that method on the owner again with itself, so it continues
 * from the saved label.
 */
package app.zalrorel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPageContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DocumentScanViewModel owner;

   public LoadPageContinuation(DocumentScanViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks the call as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      return this.owner.getRemainingPageCount(this);
   }
}
