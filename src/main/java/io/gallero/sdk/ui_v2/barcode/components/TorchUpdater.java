/*
 * Coroutine block that sets the camera controller's torch state to the value captured at
 * construction. invoke creates a copy bound to the new continuation and runs its body at once. The
 * body has no suspension point, so one call finishes the work and returns Unit.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class TorchUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeScannerCamera controller;
    public final boolean torchOn;

    public TorchUpdater(BarcodeScannerCamera controller, boolean torchOn, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.torchOn = torchOn;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TorchUpdater(this.controller, this.torchOn, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((TorchUpdater) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, and the torch state is then left unchanged.
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.flow.StateFlow torchEnabled = this.controller.getTorchEnabled();
        // The boolean is boxed because the flow holds objects. Writing the value the flow already
        // has does not re-notify collectors, since StateFlow skips equal values.
        Boolean value = this.torchOn;
        kotlinx.coroutines.flow.MutableStateFlow stateFlowImpl = (kotlinx.coroutines.flow.MutableStateFlow) torchEnabled;
        stateFlowImpl.setValue(value);
        return Unit.INSTANCE;
    }
}
