/*
 * Coroutine body that applies a live-scanner resolution to a camera view when that view is a
 * GalleroCameraXView. The constructor captures the view and the CameraLiveScannerResolution.
 * create rebuilds the lambda with those two values and a new continuation, and invoke runs that
 * copy through invokeSuspend with Unit. The body makes at most one setter call and never suspends.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.gallero.sdk.ui.camera.CameraLiveScannerResolution;
import io.gallero.sdk.ui.camera.IGalleroCameraView;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LiveScannerResolutionUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final CameraLiveScannerResolution $resolution;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was started with a failed result, the failure is thrown here, before
        // the view type is checked.
        ResultKt.throwOnFailure(obj);
        IGalleroCameraView iGalleroCameraView = this.$view;
        // For any other IGalleroCameraView this run changes nothing and returns Unit. The
        // resolution is forwarded without checks, so whatever the caller captured reaches the
        // setter unchanged.
        if (iGalleroCameraView instanceof GalleroCameraXView) {
            ((GalleroCameraXView) iGalleroCameraView).setLiveScannerResolution(this.$resolution);
        }
        return Unit.INSTANCE;
    }

    /**
     * Parameter order is view, resolution, continuation, and create must keep it.
     */
    public LiveScannerResolutionUpdater(IGalleroCameraView $view, CameraLiveScannerResolution $resolution, Continuation continuation) {
        super(2, continuation);
        this.$view = $view;
        this.$resolution = $resolution;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LiveScannerResolutionUpdater(this.$view, this.$resolution, completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((LiveScannerResolutionUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
