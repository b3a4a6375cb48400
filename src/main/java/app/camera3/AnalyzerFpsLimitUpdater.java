/*
 * Coroutine body that pushes an analyzer frame-rate limit to a camera view, but only when that
 * view is a GalleroCameraXView; other IGalleroCameraView implementations are left untouched. The
 * view and the limit are captured at construction. invoke clones the lambda through create with
 * the caller's continuation, and invokeSuspend applies the setting in one step without suspending.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.gallero.sdk.ui.camera.IGalleroCameraView;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnalyzerFpsLimitUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final int $fpsLimit;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, so the setter runs only after a
        // successful start.
        ResultKt.throwOnFailure(obj);
        IGalleroCameraView iGalleroCameraView = this.$view;
        if (iGalleroCameraView instanceof GalleroCameraXView) {
            ((GalleroCameraXView) iGalleroCameraView).setAnalyzerFpsLimit(this.$fpsLimit);
        }
        return Unit.INSTANCE;
    }

    public AnalyzerFpsLimitUpdater(IGalleroCameraView $view, int $fpsLimit, Continuation continuation) {
        super(2, continuation);
        this.$view = $view;
        this.$fpsLimit = $fpsLimit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AnalyzerFpsLimitUpdater(this.$view, this.$fpsLimit, completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((AnalyzerFpsLimitUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
