/*
 * Starts or stops a camera view's preview from a coroutine, choosing by a boolean captured at
 * construction: true calls startPreview and false calls stopPreview. The body never suspends, so
 * invoke builds a fresh copy through create, runs it to completion and returns Unit.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewToggleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final IGalleroCameraView view;

    public PreviewToggleCoroutine(Continuation continuation, IGalleroCameraView view, boolean enabled) {
        super(2, continuation);
        this.enabled = enabled;
        this.view = view;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        // The copy carries the same flag and view, so relaunching repeats the same start or stop
        // rather than flipping it.
        boolean enabled = this.enabled;
        return new PreviewToggleCoroutine(completion, this.view, enabled);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        PreviewToggleCoroutine coroutine = (PreviewToggleCoroutine) this.create((CoroutineScope) coroutineScope, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        // invoke discards invokeSuspend's result and returns Unit; this loses nothing, because
        // invokeSuspend also returns Unit.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        if (this.enabled) {
            this.view.startPreview();
        } else {
            this.view.stopPreview();
        }

        return Unit.INSTANCE;
    }
}
