/*
 * Suspendable step that receives a Boolean and applies it to the find-and-pick view model's frame
 * handler. create unboxes the value into enabled on a new instance and invoke runs that instance,
 * so each incoming value gets its own copy. When getFrameHandler() returns null the value is
 * dropped, and nothing here reapplies it once a handler appears.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.sdk.barcode.BarcodeScannerFrameHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Applies [enabled] to the frame handler as it changes. */
public final class FindAndPickFrameHandlerToggle extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final FindAndPickUseCaseViewModel viewModel;

    public FindAndPickFrameHandlerToggle(FindAndPickUseCaseViewModel findAndPickUseCaseViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = findAndPickUseCaseViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FindAndPickFrameHandlerToggle findAndPickFrameHandlerToggle = new FindAndPickFrameHandlerToggle(this.viewModel, continuation);
        // The value must be a non-null Boolean; null throws on unboxing and any other type at the
        // cast.
        findAndPickFrameHandlerToggle.enabled = ((Boolean) value).booleanValue();
        return findAndPickFrameHandlerToggle;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FindAndPickFrameHandlerToggle) create(Boolean.valueOf(((Boolean) p1).booleanValue()), (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        BarcodeScannerFrameHandler frameHandler = this.viewModel.getFrameHandler();
        if (frameHandler != null) {
            frameHandler.setEnabled(this.enabled);
        }
        return Unit.INSTANCE;
    }
}
