/*
 * Coroutine body that tells the Dart side whether heavy processing is shown. It invokes
 * "onShowHeavyProcessing" on the detector's camera channel with the captured flag. invoke creates
 * a copy bound to the continuation and runs it, so each launch sends the flag it was created with.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Tells the Flutter side whether heavy processing is shown.
public final class HeavyProcessingNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DocumentDetector detector;
    /**
     * true asks Dart to show the heavy-processing state and false to hide it; the value is fixed
     * at creation.
     */
    public final boolean show;

    public HeavyProcessingNotifier(DocumentDetector documentDetector, boolean show, Continuation continuation) {
        super(2, continuation);
        this.detector = documentDetector;
        this.show = show;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HeavyProcessingNotifier(this.detector, this.show, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((HeavyProcessingNotifier) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The flag is sent as a boxed Boolean without a result callback, so no reply from Dart is
        // awaited.
        this.detector.cameraChannel.invokeMethod("onShowHeavyProcessing", Boolean.valueOf(this.show));
        return Unit.INSTANCE;
    }
}
