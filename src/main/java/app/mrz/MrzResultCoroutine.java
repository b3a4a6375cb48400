/*
 * Suspend lambda that turns each MrzScannerResult into an MrzScannerUiResult and passes it to
 * onResult. invoke casts the item and runs a fresh instance created for it, and invokeSuspend
 * copies the raw MRZ and the document into the UI result, calls the callback and returns Unit
 * without suspending.
 */
package app.mrz;

import io.gallero.sdk.mrz.MrzScannerResult;
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerUiResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MrzResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object result;
  public final Function1 onResult;

  public MrzResultCoroutine(Function1 function1, Continuation continuation) {
    super(2, continuation);
    this.onResult = function1;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Continuation create(Object obj, Continuation continuation) {
    MrzResultCoroutine mrzResultCoroutine = new MrzResultCoroutine(onResult, continuation);
    mrzResultCoroutine.result = obj;
    return mrzResultCoroutine;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object continuation) {
    // An argument that is not an MrzScannerResult throws ClassCastException here, before the
    // callback runs.
    return ((MrzResultCoroutine) create((MrzScannerResult) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the resumed value is a failed kotlin Result; invoke passes Unit, so this goes
    // through.
    ResultKt.throwOnFailure(obj);
    MrzScannerResult mrzScannerResult = (MrzScannerResult) this.result;
    // Only getRawMRZ and getDocument are carried over; a null result passes the cast in invoke but
    // throws NullPointerException here.
    this.onResult.invoke(new MrzScannerUiResult(mrzScannerResult.getRawMRZ(), mrzScannerResult.getDocument()));
    return Unit.INSTANCE;
  }
}
