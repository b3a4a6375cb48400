/*
 * Suspend block that stores a ReplaceAction for one page id in the owner's resultState, then
 * passes the constant 1 and that page to updatePageInfo. Finally it calls q on the nav controller
 * if there is one. It runs to completion without suspending and returns whatever q returns, or
 * null when there is no controller.
 */
package app.zalrorel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.camera5.ReplaceAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectAndRefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DocumentScanViewModel owner;
   public final String pageId;

   public SelectAndRefreshLambda(DocumentScanViewModel owner, String pageId, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
      this.pageId = pageId;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new SelectAndRefreshLambda(this.owner, this.pageId, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((SelectAndRefreshLambda)this.create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      kotlinx.coroutines.flow.MutableStateFlow state = this.owner.resultState;
      ReplaceAction action = new ReplaceAction(this.pageId);
      // Dereferences state, so a null resultState throws NullPointerException here before the
      // action is stored.
      state.getClass();
      state.setValue(action);
      // The page is looked up on the current document after the state has changed. The first
      // argument is always 1, where SelectPageLambda passes the page count.
      this.owner.updatePageInfo(1, this.owner.getDocument().pageWithId(this.pageId));
      z3.D_2 navController = this.owner.getNavController();
      return navController != null ? navController.q() : null;
   }
}
