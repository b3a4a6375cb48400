/*
 * Coroutine body that switches the camera's frame handler on or off, using the flag captured when
 * the lambda was built. A call to invoke makes a fresh copy through create, bound to the given
 * continuation, and then runs invokeSuspend on that copy. The body never suspends, so it finishes
 * in one pass and returns Unit.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.gallero.sdk.barcode.BarcodeScannerFrameHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class SetFrameHandlerEnabled extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final BarcodeScannerCamera camera;

    public SetFrameHandlerEnabled(BarcodeScannerCamera barcodeScannerCamera, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.camera = barcodeScannerCamera;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetFrameHandlerEnabled(this.camera, this.enabled, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((SetFrameHandlerEnabled) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here, so a failed start never reaches the handler.
        kotlin.ResultKt.throwOnFailure(obj);
        BarcodeScannerFrameHandler barcodeScannerFrameHandler = this.camera.frameHandler;
        // With no frame handler attached, the step is skipped and the flag is not kept for later.
        if (barcodeScannerFrameHandler != null) {
            barcodeScannerFrameHandler.setEnabled(this.enabled);
        }
        return Unit.INSTANCE;
    }
}
