/*
 * No-argument function on DocScannerHostViewModel whose type picks one of two actions. Type 0
 * hands an EmitPendingDocumentLambda to zb.E_2.x and returns Unit. Any other type returns, as a
 * Document, what zb.E_2.A gives back for the owner's dispatcher and a LoadDocumentLambda.
 */
package app.zalrorel;

import io.gallero.sdk.docprocessing.Document;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageActionSupplier implements Function0 {
   public final int type;
   public final DocScannerHostViewModel owner;

   public PageActionSupplier(DocScannerHostViewModel owner, int type) {
      this.type = type;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      // the type selects which action this instance runs
      switch (this.type) {
      case 0:
         zb.E_2.x(androidx.lifecycle.U_2.j(this.owner), null, null, new EmitPendingDocumentLambda(this.owner, null), 3);
         return Unit.INSTANCE;
      default:
         return (Document) zb.E_2.A(this.owner.dispatcher, new LoadDocumentLambda(this.owner, null));
      }
   }
}
