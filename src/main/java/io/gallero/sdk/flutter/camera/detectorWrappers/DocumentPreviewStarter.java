package io.gallero.sdk.flutter.camera.detectorWrappers;

import continuation.SuspendContinuation;
import runtime.ResultChecks;
import suspending.BaseSuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Starts the document scanner preview.
public final class DocumentPreviewStarter extends BaseSuspendLambda implements Function2 {
    public final DocumentDetector detector;

    public DocumentPreviewStarter(DocumentDetector documentDetector, SuspendContinuation continuation) {
        super(2, continuation);
        this.detector = documentDetector;
    }

    /**
     * Each run gets its own instance bound to the given continuation, carrying the same detector.
     */
    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new DocumentPreviewStarter(this.detector, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DocumentPreviewStarter) create(coroutineScope, (SuspendContinuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        // The preview is started through the scanner view's controller, so nothing starts before
        // this step runs.
        this.detector.scannerView.getViewController().startPreview();
        return Unit.INSTANCE;
    }
}
