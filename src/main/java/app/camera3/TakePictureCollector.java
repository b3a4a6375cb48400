/*
 * Within the scope it is launched in, starts collecting the view model's take-picture action flow
 * and hands each action to a TakePictureCoroutine that shares the same a0_2 holder. create stores
 * the scope passed as its first argument in coroutineScope, and invokeSuspend reads it back, so an
 * instance must come from create before it runs. The body returns right after the Cb.Z_2.q call,
 * without waiting for any action.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TakePictureCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The only non-final field: create sets it after construction, and it stays null on an
     * instance made by the constructor alone.
     */
    public Object coroutineScope;
    public final CameraViewModel viewModel;
    public final a0_2 pictureState;

    public TakePictureCollector(CameraViewModel cameraViewModel, a0_2 pictureState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = cameraViewModel;
        this.pictureState = pictureState;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        TakePictureCollector collector = new TakePictureCollector(this.viewModel, this.pictureState, completion);
        collector.coroutineScope = p1;
        return collector;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        return ((TakePictureCollector) create((CoroutineScope) coroutineScope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        CoroutineScope scope = (CoroutineScope) this.coroutineScope;
        kotlinx.coroutines.flow.Flow flow = this.viewModel.getTakePictureAction();
        // Built with a null continuation; its own create makes a new instance carrying whatever
        // continuation it is given.
        TakePictureCoroutine onAction = new TakePictureCoroutine(this.pictureState, null);
        // takes a picture for every action emitted, for as long as the scope lives
        Cb.Z_2.q(new Cb.s_2(flow, onAction, 2), scope);
        return Unit.INSTANCE;
    }
}
