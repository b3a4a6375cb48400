/*
 * Coroutine body that turns image capture on or off on a CameraX camera view by passing the
 * captured flag to setImageCaptureEnabled. The constructor fixes the view and the flag. invoke
 * gets a copy from create bound to the given continuation and runs invokeSuspend with Unit, which
 * applies the change in a single step without suspending.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.gallero.sdk.ui.camera.GalleroCameraXView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Unlike the other updaters, this view is typed as GalleroCameraXView. Callers must already hold a
 * CameraX view, because no instanceof check happens here.
 */
public final class ImageCaptureUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final boolean $enabled;
    public final GalleroCameraXView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure carried by the incoming result is rethrown first, so capture is changed only
        // on a normal start.
        ResultKt.throwOnFailure(obj);
        this.$view.setImageCaptureEnabled(this.$enabled);
        return Unit.INSTANCE;
    }

    public ImageCaptureUpdater(GalleroCameraXView $view, boolean $enabled, Continuation continuation) {
        super(2, continuation);
        this.$view = $view;
        this.$enabled = $enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ImageCaptureUpdater(this.$view, this.$enabled, completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((ImageCaptureUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
