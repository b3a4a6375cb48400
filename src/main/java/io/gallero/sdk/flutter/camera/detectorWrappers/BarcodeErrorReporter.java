/*
 * Coroutine body that hands a barcode scanning failure to the detector's error callback. It only
 * forwards the captured Result.Failure; how the failure reaches Dart is decided by
 * invokeErrorCallback. invoke creates a copy bound to the given continuation and runs it with
 * Unit.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Passes a barcode scanning failure to the error callback.
public final class BarcodeErrorReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeDetector detector;
    public final Result.Failure result;

    public BarcodeErrorReporter(BarcodeDetector barcodeDetector, Result.Failure failure, Continuation continuation) {
        super(2, continuation);
        this.detector = barcodeDetector;
        this.result = failure;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BarcodeErrorReporter(this.detector, this.result, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((BarcodeErrorReporter) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume value, so the callback runs only on a normal resume.
        ResultKt.throwOnFailure(obj);
        // The failure is passed unchanged, the same object captured at creation and copied by
        // create.
        this.detector.invokeErrorCallback(this.result);
        return Unit.INSTANCE;
    }
}
