/*
 * Copies a Boolean value onto the multiple-scanning view model's barcode frame handler by calling
 * setEnabled with it. invoke goes through create, which builds a fresh instance holding the value,
 * then runs invokeSuspend straight away without suspending.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.sdk.barcode.BarcodeScannerFrameHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FrameHandlerEnableLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final MultipleScanningUseCaseViewModel model;

    public FrameHandlerEnableLambda(MultipleScanningUseCaseViewModel multipleScanningUseCaseViewModel, Continuation continuation) {
        super(2, continuation);
        this.model = multipleScanningUseCaseViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FrameHandlerEnableLambda frameHandlerEnableLambda = new FrameHandlerEnableLambda(this.model, continuation);
        // Unboxing throws NullPointerException if the value is null.
        frameHandlerEnableLambda.enabled = (Boolean) obj;
        return frameHandlerEnableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean enabledValue = (Boolean) obj;
        return ((FrameHandlerEnableLambda) create(enabledValue, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean isEnabled = this.enabled;
        // The handler is looked up on every run. If it is null, the value is dropped and is not
        // replayed when a handler appears later.
        BarcodeScannerFrameHandler frameHandler = this.model.getFrameHandler();
        if (frameHandler != null) {
            frameHandler.setEnabled(isEnabled);
        }
        return Unit.INSTANCE;
    }
}
