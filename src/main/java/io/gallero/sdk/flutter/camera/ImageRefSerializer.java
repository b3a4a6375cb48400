package io.gallero.sdk.flutter.camera;

import continuation.SuspendContinuation;
import app.scan.ui.CloseHelper;
import runtime.ResultChecks;
import suspending.BaseSuspendLambda;

import io.flutter.plugin.common.MethodChannel;
import io.gallero.sdk.common.ImageSerializationMode;
import io.gallero.sdk.image.ImageRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Serializes the image reference, closes it and reports the JSON to the pending action.
public final class ImageRefSerializer extends BaseSuspendLambda implements Function2 {
    public final PolygonAction action;
    public final ImageRef resultRef;

    public ImageRefSerializer(PolygonAction polygonAction, ImageRef imageRef, SuspendContinuation continuation) {
        super(2, continuation);
        this.action = polygonAction;
        this.resultRef = imageRef;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new ImageRefSerializer(this.action, this.resultRef, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ImageRefSerializer) create(coroutineScope, (SuspendContinuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        MethodChannel.Result methodResult = this.action.getResult();
        ImageRef imageRef = this.resultRef;
        String json;
        // If toJson throws, closeFinally still closes the reference with that error, then the
        // error is rethrown and no success is sent.
        try {
            json = imageRef.toJson(ImageSerializationMode.REFERENCE).toString();
        } catch (Throwable e) {
            CloseHelper.closeFinally(imageRef, e);
            throw e;
        }
        // The JSON string exists before close, and the reference is released before success is
        // reported. If success throws, the reference is already closed.
        imageRef.close();
        methodResult.success(json);
        return Unit.INSTANCE;
    }
}
