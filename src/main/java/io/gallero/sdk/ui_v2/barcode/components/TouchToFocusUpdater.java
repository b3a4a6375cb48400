/*
 * Coroutine block that writes the touch-to-focus flag captured at construction into the camera
 * controller's state. invoke makes a copy tied to the given continuation and runs invokeSuspend on
 * it directly. Nothing in the body suspends, so the write completes within that one call.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class TouchToFocusUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeScannerCamera controller;
    public final boolean touchToFocus;

    public TouchToFocusUpdater(BarcodeScannerCamera controller, boolean touchToFocus, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.touchToFocus = touchToFocus;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TouchToFocusUpdater(this.controller, this.touchToFocus, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((TouchToFocusUpdater) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the result passed in is a failure, it is thrown here before the flag is written.
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.flow.StateFlow touchToFocusEnabled = this.controller.getTouchToFocusEnabled();
        // Boxed for the object-typed flow. Setting true when the flow already holds true leaves
        // collectors unnotified, since StateFlow ignores equal values.
        Boolean value = this.touchToFocus;
        kotlinx.coroutines.flow.MutableStateFlow stateFlowImpl = (kotlinx.coroutines.flow.MutableStateFlow) touchToFocusEnabled;
        stateFlowImpl.setValue(value);
        return Unit.INSTANCE;
    }
}
