/*
 * Coroutine body that completes a pending polygon action. It asks the cropping view for the result
 * JSON built from the captured lines and scale factor, then passes that JSON to the action's
 * MethodChannel result through success. The lines and scale factor are fixed when the body is
 * created, and create copies them into each fresh instance.
 */
package io.gallero.sdk.flutter.camera;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Reports the cropping result JSON to the pending action.
public final class CroppingResultReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PolygonAction action;
    public final GalleroCroppingPlatformView view;
    /**
     * Raw List whose contents and scale factor are handed unchanged to getCroppingResultJson.
     */
    public final List lines;
    public final float scaleFactor;

    public CroppingResultReporter(PolygonAction polygonAction, GalleroCroppingPlatformView galleroCroppingPlatformView, List list, float f, Continuation continuation) {
        super(2, continuation);
        this.action = polygonAction;
        this.view = galleroCroppingPlatformView;
        this.lines = list;
        this.scaleFactor = f;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CroppingResultReporter(this.action, this.view, this.lines, this.scaleFactor, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CroppingResultReporter) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // success answers the Dart call for this action; a MethodChannel.Result takes a single
        // reply, so this action should not be answered elsewhere.
        this.action.getResult().success(this.view.getCroppingResultJson(this.lines, this.scaleFactor));
        return Unit.INSTANCE;
    }
}
