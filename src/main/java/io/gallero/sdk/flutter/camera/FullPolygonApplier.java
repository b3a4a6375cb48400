/*
 * Coroutine body that resets the cropping polygon to cover the whole image. It sets the polygon
 * from PolygonHelper's full polygon on the edit view, then answers the pending action with the
 * string "success". invoke binds a fresh instance to the continuation through create and runs it.
 */
package io.gallero.sdk.flutter.camera;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.sdk.util.PolygonHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Sets the full-image polygon and reports success.
public final class FullPolygonApplier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleroCroppingPlatformView view;
    public final PolygonAction action;

    public FullPolygonApplier(GalleroCroppingPlatformView galleroCroppingPlatformView, PolygonAction polygonAction, Continuation continuation) {
        super(2, continuation);
        this.view = galleroCroppingPlatformView;
        this.action = polygonAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FullPolygonApplier(this.view, this.action, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FullPolygonApplier) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The polygon is set before the reply, so Dart gets "success" only after the view holds
        // the full-image polygon.
        this.view.editPolygonImageView.setPolygon(PolygonHelper.Companion.getFullPolygon());
        this.action.getResult().success("success");
        return Unit.INSTANCE;
    }
}
