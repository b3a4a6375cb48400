/*
 * Suspend block that stores an AddPageAction for one page id in the owner's resultState, then
 * passes the document's page count and that page to updatePageInfo. It then calls q on the nav
 * controller when one exists. It never suspends and returns q's result, or null when there is no
 * controller.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.camera5.AddPageAction;

import io.gallero.sdk.docprocessing.Page;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectPageLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DocumentScanViewModel owner;
   public final String pageId;

   public SelectPageLambda(DocumentScanViewModel owner, String pageId, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
      this.pageId = pageId;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new SelectPageLambda(this.owner, this.pageId, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((SelectPageLambda)this.create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      kotlinx.coroutines.flow.MutableStateFlow state = this.owner.resultState;
      AddPageAction action = new AddPageAction(this.pageId);
      // Dereferences state, so a null resultState throws NullPointerException here before the
      // action is stored.
      state.getClass();
      state.setValue(action);
      Page page = this.owner.getDocument().pageWithId(this.pageId);
      // The count is read after the page lookup; for a document with 3 pages the first argument is
      // 3.
      this.owner.updatePageInfo(this.owner.getDocument().getPages().size(), page);
      z3.D_2 navController = this.owner.getNavController();
      return navController != null ? navController.q() : null;
   }
}
