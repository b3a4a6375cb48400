package io.gallero.sdk.flutter.camera.detectorWrappers;

import continuation.SuspendContinuation;
import runtime.ResultChecks;
import suspending.BaseSuspendLambda;

import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Passes a barcode scanning failure to the error callback.
public final class BarcodeErrorReporter extends BaseSuspendLambda implements Function2 {
    public final BarcodeDetector detector;
    public final Result.Failure result;

    /**
     * The failure is captured here, because the value this step is resumed with is only checked,
     * not passed on.
     */
    public BarcodeErrorReporter(BarcodeDetector barcodeDetector, Result.Failure failure, SuspendContinuation continuation) {
        super(2, continuation);
        this.detector = barcodeDetector;
        this.result = failure;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new BarcodeErrorReporter(this.detector, this.result, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((BarcodeErrorReporter) create(coroutineScope, (SuspendContinuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        // Only the captured failure reaches the callback, and the resume value is otherwise
        // ignored.
        this.detector.invokeErrorCallback(this.result);
        return Unit.INSTANCE;
    }
}
