package io.gallero.sdk.flutter.camera;

import continuation.SuspendContinuation;
import runtime.ResultChecks;
import suspending.BaseSuspendLambda;

import io.gallero.sdk.util.PolygonHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Sets the full-image polygon and reports success.
public final class FullPolygonApplier extends BaseSuspendLambda implements Function2 {
    public final GalleroCroppingPlatformView view;
    public final PolygonAction action;

    public FullPolygonApplier(GalleroCroppingPlatformView galleroCroppingPlatformView, PolygonAction polygonAction, SuspendContinuation continuation) {
        super(2, continuation);
        this.view = galleroCroppingPlatformView;
        this.action = polygonAction;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new FullPolygonApplier(this.view, this.action, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FullPolygonApplier) create(coroutineScope, (SuspendContinuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        // This replaces whatever polygon the view showed with PolygonHelper's full polygon.
        this.view.editPolygonImageView.setPolygon(PolygonHelper.Companion.getFullPolygon());
        // "success" is sent only after setPolygon returns. If it throws, the pending result gets
        // no success.
        this.action.getResult().success("success");
        return Unit.INSTANCE;
    }
}
