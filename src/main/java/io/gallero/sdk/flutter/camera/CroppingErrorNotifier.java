/*
 * Coroutine body that reports a cropping failure to the Dart side. It wraps the stored throwable
 * in SBWrapperError, converts the error's JSON to a map, and invokes "onError" on the cropping
 * view's channel. invoke calls create to make an instance bound to the supplied continuation and
 * runs invokeSuspend on it with Unit.
 */
package io.gallero.sdk.flutter.camera;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.common.JsonKt;
import io.gallero.sdk_wrapper.exceptions.SBWrapperError;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Sends a cropping error to the Flutter side as JSON.
public final class CroppingErrorNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleroCroppingPlatformView view;
    public final Throwable exception;

    public CroppingErrorNotifier(GalleroCroppingPlatformView galleroCroppingPlatformView, Throwable exception, Continuation continuation) {
        super(2, continuation);
        this.view = galleroCroppingPlatformView;
        this.exception = exception;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CroppingErrorNotifier(this.view, this.exception, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CroppingErrorNotifier) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so the error message is sent only on a normal
        // resume.
        ResultKt.throwOnFailure(obj);
        // This goes over croppingViewChannel, not a camera channel; the call is fire-and-forget
        // because no result callback is passed.
        this.view.croppingViewChannel.invokeMethod("onError", JsonKt.toMap(new SBWrapperError(this.exception).toJson()));
        return Unit.INSTANCE;
    }
}
