/*
 * No-argument function that, when invoked, passes its scope and one of five DocumentScanViewModel
 * suspend blocks, chosen by the type field, to zb.E_2.x and returns Unit.
 */
package app.zalrorel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchActionSupplier implements Function0 {
   /**
    * Fixed at construction, so a given instance always picks the same kind of block.
    */
   public final int type;
   public final CoroutineScope scope;
   public final DocumentScanViewModel owner;

   public LaunchActionSupplier(CoroutineScope scope, DocumentScanViewModel owner, int type) {
      this.type = type;
      this.scope = scope;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      // the type selects which coroutine this instance launches
      switch (this.type) {
      // Type 0 builds UpdateDocumentLambda, whose only work is calling reloadDocument on the
      // owner.
      case 0:
         zb.E_2.x(this.scope, null, null, new UpdateDocumentLambda(this.owner, null), 3);
         return Unit.INSTANCE;
      case 1:
         zb.E_2.x(this.scope, null, null, new BarcodeScannerController(this.owner, null), 3);
         return Unit.INSTANCE;
      case 2:
         zb.E_2.x(this.scope, null, null, new CaptureLambda(this.owner, null), 3);
         return Unit.INSTANCE;
      case 3:
         zb.E_2.x(this.scope, null, null, new ResultLambda(this.owner, null), 3);
         return Unit.INSTANCE;
      // Any type outside 0 to 3, including negative values, builds a FrameHandler.
      default:
         zb.E_2.x(this.scope, null, null, new FrameHandler(this.owner, null), 3);
         return Unit.INSTANCE;
      }
   }
}
