package io.gallero.sdk.flutter.camera;

import continuation.SuspendContinuation;
import runtime.ResultChecks;
import suspending.BaseSuspendLambda;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Reports the cropping result JSON to the pending action.
public final class CroppingResultReporter extends BaseSuspendLambda implements Function2 {
    public final PolygonAction action;
    public final GalleroCroppingPlatformView view;
    public final List lines;
    /**
     * It is passed unchanged to getCroppingResultJson together with lines.
     */
    public final float scaleFactor;

    public CroppingResultReporter(PolygonAction polygonAction, GalleroCroppingPlatformView galleroCroppingPlatformView, List list, float f, SuspendContinuation continuation) {
        super(2, continuation);
        this.action = polygonAction;
        this.view = galleroCroppingPlatformView;
        this.lines = list;
        this.scaleFactor = f;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new CroppingResultReporter(this.action, this.view, this.lines, this.scaleFactor, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CroppingResultReporter) create(coroutineScope, (SuspendContinuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        // The JSON is built when this step runs, not when it is created, so it reflects the view's
        // state at that moment.
        this.action.getResult().success(this.view.getCroppingResultJson(this.lines, this.scaleFactor));
        return Unit.INSTANCE;
    }
}
