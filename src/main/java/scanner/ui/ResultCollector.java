/*
 * Coroutine body that forwards each BarcodeScannerUiResult it receives to $onResult, then finishes
 * without suspending. Each invoke goes through create, which copies the callback into a new
 * instance and parks the value in result, so separate emissions never share that field.
 */
package scanner.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;


import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final Function1 $onResult;

    public ResultCollector(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$onResult = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResultCollector resultCollector = new ResultCollector(this.$onResult, continuation);
        resultCollector.result = obj;
        return resultCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResultCollector)this.create((BarcodeScannerUiResult)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the coroutine is resumed with a failed Result. invoke
        // always resumes it with Unit, so here it passes through.
        kotlin.ResultKt.throwOnFailure(obj);
        BarcodeScannerUiResult uiResult = (BarcodeScannerUiResult)this.result;
        this.$onResult.invoke(uiResult);
        return Unit.INSTANCE;
    }
}
