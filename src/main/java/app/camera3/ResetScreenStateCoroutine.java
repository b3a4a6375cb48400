package app.camera3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs for its side effect only. It contains no suspension point, so it completes in its first
 * resumption.
 */
public final class ResetScreenStateCoroutine extends fb.i_2 implements Function2 {
    public final CameraViewModel viewModel;

    public ResetScreenStateCoroutine(CameraViewModel cameraViewModel, db.c_2 continuation) {
        super(2, continuation);
        this.viewModel = cameraViewModel;
    }

    @Override
    public final db.c_2 create(Object p1, db.c_2 completion) {
        return new ResetScreenStateCoroutine(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        // The scope argument is only passed through to create, which ignores it.
        return ((ResetScreenStateCoroutine) this.create((zb.B_2) coroutineScope, (db.c_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        R5.z5_2.b(p1);
        // puts the screen state back to its default value
        ((Cb.m0_2) this.viewModel.getScreenState()).j(null, ScreenStateDefault.INSTANCE);
        return Unit.INSTANCE;
    }
}
