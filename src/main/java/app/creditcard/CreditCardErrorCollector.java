/*
 * Runs as a coroutine body that connects the view model's result flow to a callback. invoke makes
 * a fresh copy through create, which stores the scope argument, and then runs invokeSuspend on
 * that copy. invokeSuspend wraps the callback in a CreditCardFailureHandler, passes the flow, the
 * handler and the scope to Z_2.q, and returns Unit without suspending.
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

/** Starts collecting the view model's failures in the given scope. */
public final class CreditCardErrorCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    /**
     * Set only by create, so invokeSuspend must run on an instance made there; an instance built
     * by the constructor alone still holds null here.
     */
    public Object scope;
    public final CreditCardScanViewModelBase viewModel;

    public CreditCardErrorCollector(CreditCardScanViewModelBase viewModel, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CreditCardErrorCollector creditCardErrorCollector = new CreditCardErrorCollector(this.viewModel, this.callback, continuation);
        creditCardErrorCollector.scope = obj;
        return creditCardErrorCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        // A first argument that is not a CoroutineScope fails on this cast.
        return ((CreditCardErrorCollector) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine resumes with a failed Kotlin Result, this rethrows it and nothing is
        // started.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        kotlinx.coroutines.flow.Flow errorFlow = this.viewModel.getResultFlow();
        // The null continuation is not used for values, because the handler's invoke goes through
        // create, which builds a new instance with the continuation it receives.
        CreditCardFailureHandler creditCardFailureHandler = new CreditCardFailureHandler(this.callback, null);
        Z_2.q(new s_2(errorFlow, creditCardFailureHandler, 2), coroutineScope);
        return Unit.INSTANCE;
    }
}
