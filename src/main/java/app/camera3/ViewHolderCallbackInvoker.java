/*
 * Coroutine body that hands a camera view to a Kotlin callback, wrapped in a new CameraViewHolder
 * on each run. The callback and the view are captured at construction. invoke copies the lambda
 * through create with the new continuation and runs invokeSuspend with Unit. The callback
 * therefore runs once per invoke, and the coroutine returns Unit.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ViewHolderCallbackInvoker extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final Function1<? super CameraViewHolder, Unit> $callback;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A fresh holder is made on every run, so no two callback calls share one holder instance.
        this.$callback.invoke(new CameraViewHolder(this.$view));
        return Unit.INSTANCE;
    }

    public ViewHolderCallbackInvoker(Function1<? super CameraViewHolder, Unit> $callback, IGalleroCameraView $view, Continuation continuation) {
        super(2, continuation);
        this.$callback = $callback;
        this.$view = $view;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ViewHolderCallbackInvoker(this.$callback, this.$view, completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((ViewHolderCallbackInvoker) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
