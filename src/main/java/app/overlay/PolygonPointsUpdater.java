/*
 * Coroutine body that recomputes a detection overlay's target points from its sorted corners and
 * sends each target to the matching point animator. On the first run only, it also fills
 * initialPoints from the same corners, and then it marks the state as initialized. The animators
 * list and targetPoints are paired by position, so entry i of the list receives targetPoints[i].
 */
package app.overlay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import io.gallero.sdk.util.view.PolygonViewHelper;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PolygonPointsUpdater extends SuspendLambda
        implements Function2<Object, Object, Object>
{
    public final DetectionOverlayState state;

    public final PolygonViewHelper helper;

    public PolygonPointsUpdater(
            DetectionOverlayState state,
            PolygonViewHelper helper,
            Continuation continuation)
    {
        super(2, continuation);
        this.state = state;
        this.helper = helper;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation)
    {
        return new PolygonPointsUpdater(state, helper, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        return (
                (PolygonPointsUpdater)
                        this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(
                        Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        PolygonStyle2 defaultStyle = PageSnapComposables.DEFAULT_STYLE;
        DetectionOverlayState overlayState = state;
        boolean initialized = overlayState.initialized;
        PolygonViewHelper polygonHelper = helper;
        // initialPoints is filled only while initialized is false, so later runs keep the first
        // polygon as the starting point.
        if (!initialized)
        {
            polygonHelper.polygonToPoints(overlayState.sortedCornerPoints, overlayState.initialPoints);
        }

        // The flag is set before targetPoints is filled, so it stays true even if that conversion
        // throws.
        overlayState.initialized = true;
        // targetPoints is overwritten on every run, so each animator receives the newest corners.
        polygonHelper.polygonToPoints(overlayState.sortedCornerPoints, overlayState.targetPoints);
        Iterator iterator = overlayState.animators.iterator();
        int index = 0;
        while (iterator.hasNext())
        {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // index can only go negative through int overflow after Integer.MAX_VALUE animators.
            // throwIndexOverflow reports that case and throws, so the throw null after it is never
            // reached.
            if (index < 0)
            {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ((androidx.dynamicanimation.animation.h_2) item).a(overlayState.targetPoints[index]);
            index = nextIndex;
        }
        return Unit.INSTANCE;
    }
}
