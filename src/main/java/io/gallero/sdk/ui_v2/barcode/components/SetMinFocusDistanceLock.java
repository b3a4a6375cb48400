/*
 * Coroutine body that publishes the minimum-focus-distance lock flag into the camera's state flow.
 * A call to invoke clones the lambda through create with the new continuation and runs
 * invokeSuspend directly. The body has no suspension point, so the flow is written once per launch
 * and Unit is returned.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class SetMinFocusDistanceLock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean locked;
    public final BarcodeScannerCamera camera;

    public SetMinFocusDistanceLock(BarcodeScannerCamera barcodeScannerCamera, boolean locked, Continuation continuation) {
        super(2, continuation);
        this.camera = barcodeScannerCamera;
        this.locked = locked;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy carries the same camera and flag. Each launch gets its own instance tied to its
        // continuation, and the scope argument is ignored.
        return new SetMinFocusDistanceLock(this.camera, this.locked, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((SetMinFocusDistanceLock) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The update is unconditional, whatever the flow held before.
        // Collectors are notified only when the new value differs from the current one.
        kotlinx.coroutines.flow.MutableStateFlow minFocusDistanceLock = this.camera.getMinFocusDistanceLock();
        // Boolean.valueOf returns the shared TRUE or FALSE instance, and the flow compares values
        // with equals.
        minFocusDistanceLock.setValue(Boolean.valueOf(this.locked));
        return Unit.INSTANCE;
    }
}
