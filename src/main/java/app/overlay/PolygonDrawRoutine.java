/*
 * Coroutine body that starts updating a detected polygon every time a Flow emits. create keeps the
 * scope passed to invoke in sourceData. invokeSuspend then builds one PolygonUpdateRoutine from
 * the captured point list, overlay state, point arrays, matrix, style, callbacks and helper. It
 * wraps the Flow and that routine in a FlowCollector2 of kind 2 and launches it in the scope.
 * Every field except sourceData is final, so each create produces a copy that shares the same
 * arrays, matrix, overlay state and helper objects.
 */
package app.overlay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import android.graphics.Matrix;

import io.gallero.sdk.util.view.PolygonViewHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import flow.FlowCollector2;

public final class PolygonDrawRoutine extends SuspendLambda
        implements Function2<Object, Object, Object>
{
    /**
     * Set only by create, to the CoroutineScope that invoke receives; invokeSuspend casts it back
     * before launching.
     */
    public Object sourceData;

    public final kotlinx.coroutines.flow.Flow state;

    /**
     * Stored as Object and cast back to List wherever it is passed on; the constructor accepts
     * only a List.
     */
    public final Object points;

    public final DetectionOverlayState helperInput;

    /**
     * pointsArray and mappedArray are passed along by reference, so every update works on the same
     * two arrays.
     */
    public final float[] pointsArray;

    public final Matrix matrix;

    public final float[] mappedArray;

    public final Function1 onMapped;

    public final Function1 onUpdate;

    public final PolygonStyle2 style;

    public final Function1 onDraw;

    public final PolygonViewHelper helper;

    public PolygonDrawRoutine(
            kotlinx.coroutines.flow.Flow state,
            List points,
            DetectionOverlayState input,
            float[] pointsArray,
            Matrix matrix,
            float[] mappedArray,
            Function1 onMapped,
            Function1 onUpdate,
            PolygonStyle2 style,
            Function1 onDraw,
            PolygonViewHelper helper,
            Continuation continuation)
    {
        // Arity 2 corresponds to invoke's scope and continuation.
        super(2, continuation);
        this.state = state;
        this.points = points;
        helperInput = input;
        this.pointsArray = pointsArray;
        this.matrix = matrix;
        this.mappedArray = mappedArray;
        this.onMapped = onMapped;
        this.onUpdate = onUpdate;
        this.style = style;
        this.onDraw = onDraw;
        this.helper = helper;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation)
    {
        kotlinx.coroutines.flow.Flow flowState = state;
        Object pointList = points;
        Function1 updateCallback = onUpdate;
        PolygonStyle2 polygonStyle = style;
        PolygonDrawRoutine routine = new PolygonDrawRoutine(
                flowState,
                (List) pointList,
                helperInput,
                pointsArray,
                matrix,
                mappedArray,
                onMapped,
                updateCallback,
                polygonStyle,
                onDraw,
                helper,
                continuation);
        routine.sourceData = value;
        return routine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        return (
                (PolygonDrawRoutine)
                        this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(
                        Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        CoroutineScope coroutineScope = (CoroutineScope) sourceData;
        Object pointList = points;
        PolygonStyle2 polygonStyle = style;
        Function1 drawCallback = onDraw;
        DetectionOverlayState overlayState = helperInput;
        float[] sourcePoints = pointsArray;
        Matrix transform = matrix;
        float[] mappedPoints = mappedArray;
        Function1 mappedCallback = onMapped;
        Function1 updateCallback = onUpdate;
        PolygonViewHelper polygonHelper = helper;
        // One update routine is built per run and reused for every emission of the Flow; its
        // continuation argument is null.
        PolygonUpdateRoutine updateRoutine = new PolygonUpdateRoutine(
                (List) pointList,
                overlayState,
                sourcePoints,
                transform,
                mappedPoints,
                mappedCallback,
                updateCallback,
                polygonStyle,
                drawCallback,
                polygonHelper,
                null);
        kotlinx.coroutines.flow.Flow flowState = state;
        // launchIn returns without waiting, so this body completes at once while collection runs
        // in the scope until that scope is cancelled.
        kotlinx.coroutines.flow.FlowKt.launchIn(new FlowCollector2(flowState, updateRoutine, 2), coroutineScope);
        return Unit.INSTANCE;
    }
}
