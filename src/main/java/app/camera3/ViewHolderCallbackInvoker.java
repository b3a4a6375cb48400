package app.camera3;

import R5.z5_2;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import db.c_2;
import eb.a_2;
import fb.i_2;
import zb.B_2;

/**
 * Hands the camera view to a caller-supplied callback, wrapped in a new CameraViewHolder on every
 * run.
 */
public final class ViewHolderCallbackInvoker extends i_2 implements Function2<B_2, c_2, Object> {
    public final Function1<? super CameraViewHolder, Unit> $callback;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        // The callback runs synchronously, so anything it throws propagates out of invokeSuspend.
        this.$callback.invoke(new CameraViewHolder(this.$view));
        return Unit.INSTANCE;
    }

    public ViewHolderCallbackInvoker(Function1<? super CameraViewHolder, Unit> $callback, IGalleroCameraView $view, c_2 continuation) {
        super(2, continuation);
        this.$callback = $callback;
        this.$view = $view;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new ViewHolderCallbackInvoker(this.$callback, this.$view, completion);
    }

    @Override
    public final Object invoke(B_2 p1, c_2 p2) {
        return ((ViewHolderCallbackInvoker) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
