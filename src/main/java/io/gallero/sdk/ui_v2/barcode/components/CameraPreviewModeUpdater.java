/*
 * Coroutine block that writes one preview ScaleMode into the camera controller's preview-mode
 * state. invoke builds a fresh copy through create, bound to the new continuation, then runs
 * invokeSuspend on it directly. The body has no suspension point, so one call does the whole write
 * and returns Unit.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.style.ScaleMode;


public final class CameraPreviewModeUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeScannerCamera controller;
    public final ScaleMode previewMode;

    public CameraPreviewModeUpdater(BarcodeScannerCamera controller, ScaleMode previewMode, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.previewMode = previewMode;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CameraPreviewModeUpdater(this.controller, this.previewMode, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((CameraPreviewModeUpdater) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, before any state is touched.
        kotlin.ResultKt.throwOnFailure(result);
        // setValue below relies on the StateFlow returned here being a MutableStateFlow at
        // runtime. Setting the mode it already holds does not notify collectors again, because
        // StateFlow skips equal values.
        kotlinx.coroutines.flow.StateFlow cameraPreviewMode = this.controller.getCameraPreviewMode();
        ScaleMode scaleMode = this.previewMode;
        ((kotlinx.coroutines.flow.MutableStateFlow) cameraPreviewMode).setValue(scaleMode);
        return Unit.INSTANCE;
    }
}
