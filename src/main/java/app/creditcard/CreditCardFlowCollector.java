/*
 * Runs as a coroutine body that connects the view model's scan result flow to a callback, in the
 * same way as CreditCardErrorCollector. invoke makes a copy through create, which stores the
 * scope, and runs invokeSuspend on it. invokeSuspend wraps the callback in a
 * CreditCardResultHandler and passes the flow, the handler and the scope to Z_2.q, returning Unit
 * at once. The handler converts each CreditCardScanningResult into a CreditCardScannerUiResult
 * before the callback sees it.
 */
package app.creditcard;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import Cb.Z_2;
import Cb.s_2;

import app.creditcard.scan.CreditCardScanViewModelBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Starts collecting the view model's scan results in the given scope. */
public final class CreditCardFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    /**
     * Filled only by create; invokeSuspend casts it back to CoroutineScope, so a null here would
     * be passed on to Z_2.q.
     */
    public Object scope;
    public final CreditCardScanViewModelBase viewModel;

    public CreditCardFlowCollector(CreditCardScanViewModelBase viewModel, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CreditCardFlowCollector creditCardFlowCollector = new CreditCardFlowCollector(this.viewModel, this.callback, continuation);
        creditCardFlowCollector.scope = obj;
        return creditCardFlowCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        // A first argument that is not a CoroutineScope fails on this cast.
        return ((CreditCardFlowCollector) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine resumes with a failed Kotlin Result, this rethrows it and no collection
        // starts.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        kotlinx.coroutines.flow.Flow scanResultFlow = this.viewModel.getScanResultFlow();
        // The null continuation is fine, because the handler's invoke calls create, which builds a
        // new instance with the real continuation for each value.
        CreditCardResultHandler creditCardResultHandler = new CreditCardResultHandler(this.callback, null);
        Z_2.q(new s_2(scanResultFlow, creditCardResultHandler, 2), coroutineScope);
        return Unit.INSTANCE;
    }
}
