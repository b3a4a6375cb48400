/*
 * A suspend lambda run with a CoroutineScope that starts collecting the view model's result flow
 * in that scope. Its body builds a TextPatternResultMapper around the captured onResult callback,
 * passes the flow and mapper to s_2, and calls launchIn on the result. launchIn starts collection
 * as a job in the scope and returns without waiting, so the body finishes at once and returns
 * Unit.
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

public final class TextPatternFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Function1 $onResult;
   public final TextPatternScannerViewModel $repository;
   public Object value;

   public TextPatternFlowCollector(TextPatternScannerViewModel repository, Function1 onResult, Continuation completion) {
      super(2, completion);
      this.$repository = repository;
      this.$onResult = onResult;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      TextPatternFlowCollector collector = new TextPatternFlowCollector(this.$repository, this.$onResult, completion);
      collector.value = value;
      return (Continuation)collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The first argument must be a CoroutineScope, and it is kept in value on the fresh copy for
      // the body to read.
      return ((TextPatternFlowCollector)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Launches collection of the scan results in the given scope.
   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.value;
      kotlinx.coroutines.flow.Flow results = this.$repository.getResultFlow();
      Function1 onResult = this.$onResult;
      TextPatternResultMapper mapper = new TextPatternResultMapper(onResult, (Continuation)null);
      // The Job returned by launchIn is not kept, so this code cannot stop the collection itself;
      // cancelling the scope does.
      kotlinx.coroutines.flow.FlowKt.launchIn(new s_2(results, mapper, 2), scope);
      return Unit.INSTANCE;
   }
}
