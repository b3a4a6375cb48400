package io.gallero.sdk.ui_v2.barcode.common;

import R5.z5_2;

import eb.a_2;

import io.gallero.sdk.barcode.BarcodeScannerFrameHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that forwards each received boolean to the view model's frame handler.
 */
public final class FrameHandlerEnableLambda extends fb.i_2 implements Function2 {
    public boolean enabled;
    public final MultipleScanningUseCaseViewModel model;

    public FrameHandlerEnableLambda(MultipleScanningUseCaseViewModel multipleScanningUseCaseViewModel, db.c_2 continuation) {
        super(2, continuation);
        this.model = multipleScanningUseCaseViewModel;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        FrameHandlerEnableLambda frameHandlerEnableLambda = new FrameHandlerEnableLambda(this.model, continuation);
        // Unboxing into a primitive, so a null value throws NullPointerException here.
        frameHandlerEnableLambda.enabled = (Boolean) obj;
        return frameHandlerEnableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean enabledValue = (Boolean) obj;
        return ((FrameHandlerEnableLambda) create(enabledValue, (db.c_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        boolean isEnabled = this.enabled;
        BarcodeScannerFrameHandler frameHandler = this.model.getFrameHandler();
        // If there is no frame handler yet, the value is dropped, since this lambda keeps no
        // pending state.
        if (frameHandler != null) {
            frameHandler.setEnabled(isEnabled);
        }
        return Unit.a;
    }
}
