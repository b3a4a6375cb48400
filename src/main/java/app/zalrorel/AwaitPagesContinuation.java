/*
 * Holds the suspended state of DocumentScanViewModel.awaitPagesAndOpenReview: when resumed, it
 * keeps the incoming value in result and calls that static function again with itself, so the
 * function carries on from the saved label.
 */
package app.zalrorel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AwaitPagesContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DocumentScanViewModel owner;

   public AwaitPagesContinuation(DocumentScanViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks the call as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      return DocumentScanViewModel.awaitPagesAndOpenReview(this.owner, this);
   }
}
