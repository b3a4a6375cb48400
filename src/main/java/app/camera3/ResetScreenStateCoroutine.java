/*
 * Sets the view model's screen state to CameraScreenState.IDLE from a coroutine body that does not
 * suspend. invoke builds a fresh instance with the given continuation and returns whatever
 * invokeSuspend returns, which is Unit.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResetScreenStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraViewModel viewModel;

    public ResetScreenStateCoroutine(CameraViewModel cameraViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = cameraViewModel;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        return new ResetScreenStateCoroutine(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        return ((ResetScreenStateCoroutine) this.create((CoroutineScope) coroutineScope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows only when p1 is a failed Result; invoke passes Unit, so the
        // reset always goes ahead on that path.
        ResultKt.throwOnFailure(p1);
        // puts the screen state back to its default value
        ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel.getScreenState()).setValue(CameraScreenState.IDLE);
        return Unit.INSTANCE;
    }
}
