/*
 * Suspendable step that forwards each incoming Boolean to the single-scanning view model's frame
 * handler. create stores the unboxed value in enabled on a fresh instance and invoke immediately
 * runs it, so no value is shared between calls. If getFrameHandler() returns null at that moment,
 * the value is lost and is not applied when a handler is set later.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.sdk.barcode.BarcodeScannerFrameHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Applies [enabled] to the frame handler as it changes. */
public final class SingleScanningFrameHandlerToggle extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final SingleScanningUseCaseViewModel viewModel;

    public SingleScanningFrameHandlerToggle(SingleScanningUseCaseViewModel singleScanningUseCaseViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = singleScanningUseCaseViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SingleScanningFrameHandlerToggle singleScanningFrameHandlerToggle = new SingleScanningFrameHandlerToggle(this.viewModel, continuation);
        // A null value fails on unboxing and a non-Boolean fails at the cast, before any handler
        // is touched.
        singleScanningFrameHandlerToggle.enabled = ((Boolean) value).booleanValue();
        return singleScanningFrameHandlerToggle;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SingleScanningFrameHandlerToggle) create(Boolean.valueOf(((Boolean) p1).booleanValue()), (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        BarcodeScannerFrameHandler frameHandler = this.viewModel.getFrameHandler();
        // The handler is read once per run; a null handler means this value does nothing.
        if (frameHandler != null) {
            frameHandler.setEnabled(this.enabled);
        }
        return Unit.INSTANCE;
    }
}
