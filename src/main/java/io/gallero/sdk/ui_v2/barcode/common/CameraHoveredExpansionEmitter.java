/*
 * Suspendable block that, run in a coroutine scope, copies the bottom sheet's expansion into the
 * view model: it writes true to getCameraHovered() when the controller's current panel state is
 * PanelState.Expanded and false for any other state. create ignores its scope argument and rebinds
 * the same view model and controller to a new continuation.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import app.camera.ui.BottomSheetController;

import app.camera.ui.PanelState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Publishes whether the bottom sheet is expanded to the view model's cameraHovered flow. */
public final class CameraHoveredExpansionEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseBarcodeViewModel viewModel;
    public final BottomSheetController bottomSheetController;

    public CameraHoveredExpansionEmitter(BaseBarcodeViewModel baseBarcodeViewModel, BottomSheetController bottomSheetController, Continuation continuation) {
        super(2, continuation);
        this.viewModel = baseBarcodeViewModel;
        this.bottomSheetController = bottomSheetController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CameraHoveredExpansionEmitter(this.viewModel, this.bottomSheetController, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CameraHoveredExpansionEmitter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel.getCameraHovered()).setValue(Boolean.valueOf(this.bottomSheetController.getState().getCurrentValue().getValue() == PanelState.Expanded));
        return Unit.INSTANCE;
    }
}
