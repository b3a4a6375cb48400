/*
 * Coroutine body that turns a document detection result into a boolean and stores it in
 * DetectionOverlayState.detected. It reads the result's status, uses ERROR_NOTHING_DETECTED when
 * the result or its status is null, and asks onResult whether that status counts as detected.
 * create copies all three captured values into each new instance, so every run works from the same
 * result object.
 */
package app.overlay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import io.gallero.sdk.documentscanner.DocumentDetectionResult;
import io.gallero.sdk.documentscanner.DocumentDetectionStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetectionStatusRoutine extends SuspendLambda
        implements Function2<Object, Object, Object>
{
    public final DetectionOverlayState state;

    public final Function1 onResult;

    public final DocumentDetectionResult result;

    public DetectionStatusRoutine(
            DetectionOverlayState overlayState,
            Function1 onDetection,
            DocumentDetectionResult detectionResult,
            Continuation continuation)
    {
        // Arity 2 matches invoke's scope and continuation parameters.
        super(2, continuation);
        state = overlayState;
        onResult = onDetection;
        result = detectionResult;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation)
    {
        return new DetectionStatusRoutine(state, onResult, result, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        return (
                (DetectionStatusRoutine)
                        this.create((CoroutineScope) scope, (Continuation) continuation)
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        DocumentDetectionResult detectionResult = result;
        DocumentDetectionStatus currentStatus;
        if (detectionResult != null)
        {
            currentStatus = detectionResult.getStatus();
        } else
        {
            currentStatus = null;
        }

        DocumentDetectionStatus status = currentStatus;
        // A null result and a result whose status is null both end up as ERROR_NOTHING_DETECTED,
        // so onResult never receives null.
        if (currentStatus == null)
        {
            status = DocumentDetectionStatus.ERROR_NOTHING_DETECTED;
        }

        // onResult must return a Boolean. Any other type fails the cast, and null fails the
        // unboxing; in both cases detected keeps its old value.
        boolean detected = (Boolean) onResult.invoke(status);
        state.detected = detected;
        return Unit.INSTANCE;
    }
}
