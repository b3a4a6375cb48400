/*
 * Coroutine body that, when run, calls $onReady once with the stored view model and completes
 * without suspending. create builds a fresh instance carrying the same callback and view model but
 * ignores its first argument. The CoroutineScope passed to invoke is therefore only cast and never
 * kept.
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

public final class ViewModelReadyCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onReady;
    public final BaseBarcodeViewModel $viewModel;

    public ViewModelReadyCollector(Function1 function1, BaseBarcodeViewModel baseBarcodeViewModel, Continuation continuation) {
        super(2, continuation);
        this.$onReady = function1;
        this.$viewModel = baseBarcodeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ViewModelReadyCollector viewModelReadyCollector = new ViewModelReadyCollector(this.$onReady, this.$viewModel, continuation);
        return viewModelReadyCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must still be a CoroutineScope, or the cast throws before onReady
        // runs.
        return ((ViewModelReadyCollector)this.create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The callback runs on whatever dispatcher the launching scope uses, since this body
        // switches no context.
        this.$onReady.invoke(this.$viewModel);
        return Unit.INSTANCE;
    }
}
