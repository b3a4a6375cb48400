/*
 * Coroutine block that pushes a zoom ratio into the camera controller's zoom state as a new
 * ZoomCameraValue. invoke copies the block onto the given continuation and runs its body
 * immediately. The body never suspends, so the zoom state is updated before invoke returns Unit.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import app.camera3.ZoomCameraValue;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class ZoomRatioUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeScannerCamera controller;
    public final float zoomRatio;

    public ZoomRatioUpdater(BarcodeScannerCamera controller, float zoomRatio, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.zoomRatio = zoomRatio;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ZoomRatioUpdater(this.controller, this.zoomRatio, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((ZoomRatioUpdater) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result before the zoom state is touched.
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.flow.StateFlow zoomState = this.controller.getZoomState();
        // A new value object is built on every run, with the second argument always true. The
        // ratio goes in as given, with no range check in this code.
        ZoomCameraValue zoomCameraValue = new ZoomCameraValue(this.zoomRatio, true);
        kotlinx.coroutines.flow.MutableStateFlow stateFlowImpl = (kotlinx.coroutines.flow.MutableStateFlow) zoomState;
        stateFlowImpl.setValue(zoomCameraValue);
        return Unit.INSTANCE;
    }
}
