/*
 * Suspend lambda that, given a CoroutineScope, hands the view model's result flow and an
 * MrzResultCoroutine wrapping onResult to Z_2.q together with that scope. create copies the view
 * model and callback into a new instance holding the scope, invoke runs that instance at once, and
 * invokeSuspend returns Unit right after the Z_2.q call.
 */
package app.mrz;

import kotlinx.coroutines.CoroutineScope;

import Cb.Z_2;
import Cb.s_2;

import app.mrz.ui.MrzScannerViewModelBase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MrzFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object value;
  public final MrzScannerViewModelBase viewModel;
  public final Function1 onResult;

  public MrzFlowCollector(MrzScannerViewModelBase mrzScannerViewModelBase, Function1 function1, Continuation continuation) {
    super(2, continuation);
    this.viewModel = mrzScannerViewModelBase;
    this.onResult = function1;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Continuation create(Object obj, Continuation continuation) {
    MrzFlowCollector mrzFlowCollector = new MrzFlowCollector(viewModel, onResult, continuation);
    // value holds the object passed to invoke; invokeSuspend casts it back to CoroutineScope.
    mrzFlowCollector.value = obj;
    return mrzFlowCollector;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object scope, Object continuation) {
    // The scope must be a CoroutineScope, otherwise the cast throws ClassCastException.
    return ((MrzFlowCollector) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the resumed value is a failed kotlin Result; invoke passes Unit, so this goes
    // through.
    ResultKt.throwOnFailure(obj);
    // The MrzResultCoroutine is built with a null continuation; a new one is made on every run,
    // and each one calls the same onResult.
    Z_2.q(new s_2(this.viewModel.getResultFlow(), new MrzResultCoroutine(this.onResult, null), 2), (CoroutineScope) this.value);
    return Unit.INSTANCE;
  }
}
