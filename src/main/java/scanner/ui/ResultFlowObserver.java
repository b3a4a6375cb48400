/*
 * Coroutine body that, once started in a CoroutineScope, wires two view-model flows to callbacks.
 * Values from getResultFlow reach $onResult through ResultCollector, and values from
 * getCloseAction reach $onClose through FailureCollector. create stores the scope in the scope
 * field. invokeSuspend then launches both collections as separate coroutines in that scope and
 * returns at once, without waiting for either flow.
 */
package scanner.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;



import io.gallero.sdk.ui_v2.barcode.common.BaseBarcodeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResultFlowObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Function1 $onClose;
    public final Function1 $onResult;
    public final BaseBarcodeViewModel $viewModel;

    public ResultFlowObserver(BaseBarcodeViewModel baseBarcodeViewModel, Function1 onResult, Function1 onClose, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = baseBarcodeViewModel;
        this.$onResult = onResult;
        this.$onClose = onClose;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResultFlowObserver resultFlowObserver = new ResultFlowObserver(this.$viewModel, this.$onResult, this.$onClose, continuation);
        resultFlowObserver.scope = obj;
        return resultFlowObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope, and it becomes the owner of both collecting
        // jobs.
        return ((ResultFlowObserver)this.create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope)this.scope;
        // Each onEach gets a collector built with a null continuation. create then gives
        // every emission its own instance.
        kotlinx.coroutines.flow.FlowKt.launchIn(kotlinx.coroutines.flow.FlowKt.onEach(this.$viewModel.getResultFlow(), new ResultCollector(this.$onResult, null)), coroutineScope);
        // The two launches run concurrently, so close emissions are not ordered against result
        // emissions. The Jobs that launchIn returns are not kept, so cancelling coroutineScope is
        // what stops both.
        kotlinx.coroutines.flow.FlowKt.launchIn(kotlinx.coroutines.flow.FlowKt.onEach(this.$viewModel.getCloseAction(), new FailureCollector(this.$onClose, null)), coroutineScope);
        return Unit.INSTANCE;
    }
}
