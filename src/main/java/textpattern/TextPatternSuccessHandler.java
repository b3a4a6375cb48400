/*
 * A suspend lambda run with a CoroutineScope that starts collecting the view model's error flow in
 * that scope. Its body pairs that flow with a TextPatternFailureHandler built around the captured
 * $onSuccess callback. That callback is therefore the one given Result.Failure values. launchIn
 * returns at once, and the body returns Unit.
 */
package textpattern;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import Cb.s_2;


import app.textpattern.TextPatternScannerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextPatternSuccessHandler extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Function1 $onSuccess;
   public final TextPatternScannerViewModel $repository;
   public Object value;

   public TextPatternSuccessHandler(TextPatternScannerViewModel repository, Function1 onSuccess, Continuation completion) {
      super(2, completion);
      this.$repository = repository;
      this.$onSuccess = onSuccess;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      TextPatternSuccessHandler handler = new TextPatternSuccessHandler(this.$repository, this.$onSuccess, completion);
      handler.value = value;
      return (Continuation)handler;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The first argument must be a CoroutineScope, and it is stored in value on the fresh copy
      // before the body runs.
      return ((TextPatternSuccessHandler)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Launches collection of the failures in the given scope.
   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.value;
      kotlinx.coroutines.flow.Flow failures = this.$repository.getErrorFlow();
      Function1 callback = this.$onSuccess;
      TextPatternFailureHandler handler = new TextPatternFailureHandler(callback, (Continuation)null);
      // The Job from launchIn is discarded, so collection of errors ends only through the scope or
      // when the flow completes.
      kotlinx.coroutines.flow.FlowKt.launchIn(new s_2(failures, handler, 2), scope);
      return Unit.INSTANCE;
   }
}
