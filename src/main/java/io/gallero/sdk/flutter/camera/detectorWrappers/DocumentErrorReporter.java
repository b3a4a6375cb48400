/*
 * Coroutine body that hands a document scanning failure to the detector's error callback. The
 * captured Result.Failure is forwarded as is, and invokeErrorCallback decides how it is reported.
 * invoke creates a copy bound to the given continuation and runs it with Unit.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Passes a document scanning failure to the error callback.
public final class DocumentErrorReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DocumentDetector detector;
    public final Result.Failure result;

    public DocumentErrorReporter(DocumentDetector documentDetector, Result.Failure failure, Continuation continuation) {
        super(2, continuation);
        this.detector = documentDetector;
        this.result = failure;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DocumentErrorReporter(this.detector, this.result, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DocumentErrorReporter) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume is rethrown before the callback, so the callback sees only the captured
        // failure.
        ResultKt.throwOnFailure(obj);
        // The same Result.Failure captured at creation is forwarded; create copies the reference
        // into each new instance.
        this.detector.invokeErrorCallback(this.result);
        return Unit.INSTANCE;
    }
}
