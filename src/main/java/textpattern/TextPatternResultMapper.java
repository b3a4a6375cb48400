/*
 * Converts one TextPatternScannerResult into a TextPatternScannerUiResult and passes it to a
 * captured callback. create copies the callback into a new instance that holds the result in
 * value. invoke casts its argument, builds that instance and runs the body once with Unit.
 */
package textpattern;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;


import io.gallero.sdk.textpattern.TextPatternScannerResult;
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerUiResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextPatternResultMapper extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Function1 $onResult;
   public Object value;

   public TextPatternResultMapper(Function1 onResult, Continuation completion) {
      super(2, completion);
      this.$onResult = onResult;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      TextPatternResultMapper mapper = new TextPatternResultMapper(this.$onResult, completion);
      mapper.value = value;
      return (Continuation)mapper;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The argument must be a TextPatternScannerResult, or the cast throws before the body runs.
      return ((TextPatternResultMapper)this.create((TextPatternScannerResult)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Converts the scanner result to a UI result and hands it to the callback.
   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed resume value, so no UI result is built in that case.
      kotlin.ResultKt.throwOnFailure(result);
      TextPatternScannerResult scanResult = (TextPatternScannerResult)this.value;
      String rawText = scanResult.getRawText();
      List wordBoxes = scanResult.getWordBoxes();
      List symbolBoxes = scanResult.getSymbolBoxes();
      double confidence = scanResult.getConfidence();
      // Raw text, word boxes, symbol boxes and confidence are passed in that constructor order,
      // and none of them is altered here.
      TextPatternScannerUiResult uiResult = new TextPatternScannerUiResult(rawText, wordBoxes, symbolBoxes, confidence);
      this.$onResult.invoke(uiResult);
      return Unit.INSTANCE;
   }
}
