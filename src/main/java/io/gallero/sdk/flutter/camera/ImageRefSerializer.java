/*
 * Coroutine body that sends an image reference back to the Dart side. It serializes the ImageRef
 * in REFERENCE mode to a JSON string, closes the ref, and passes the string to the pending
 * action's result. The ref is closed on both the success path and the failure path.
 */
package io.gallero.sdk.flutter.camera;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.flutter.plugin.common.MethodChannel;
import io.gallero.sdk.common.ImageSerializationMode;
import io.gallero.sdk.image.ImageRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Serializes the image reference, closes it and reports the JSON to the pending action.
public final class ImageRefSerializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PolygonAction action;
    public final ImageRef resultRef;

    public ImageRefSerializer(PolygonAction polygonAction, ImageRef imageRef, Continuation continuation) {
        super(2, continuation);
        this.action = polygonAction;
        this.resultRef = imageRef;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageRefSerializer(this.action, this.resultRef, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ImageRefSerializer) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The reply handle is taken before serializing, but it is used only when serialization
        // succeeds.
        MethodChannel.Result methodResult = this.action.getResult();
        ImageRef imageRef = this.resultRef;
        String json;
        try {
            json = imageRef.toJson(ImageSerializationMode.REFERENCE).toString();
        } catch (Throwable e) {
            // If serialization fails, closeFinally closes the ref and attaches any error from
            // close to e as suppressed; e is then rethrown, so no reply is sent.
            kotlin.jdk7.AutoCloseableKt.closeFinally(imageRef, e);
            throw e;
        }
        // The ref is closed before the reply, so it is released even if success throws; the JSON
        // string was already built and does not depend on the open ref.
        imageRef.close();
        methodResult.success(json);
        return Unit.INSTANCE;
    }
}
