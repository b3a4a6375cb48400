/*
 * Holds the suspended state of DocumentScanViewModel.emitDocumentUuid: on resume it stores the
 * incoming value in result and calls that method on the owner again with itself, so it continues
 * from the saved label.
 */
package app.zalrorel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DocumentScanViewModel owner;

   public ObserveContinuation(DocumentScanViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks the call as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      return this.owner.emitDocumentUuid(this);
   }
}
