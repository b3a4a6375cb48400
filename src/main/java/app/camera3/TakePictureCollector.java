package app.camera3;

import androidx.compose.runtime.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that ties TakePictureCoroutine to the view model's take-picture flow inside the scope
 * it is given.
 */
public final class TakePictureCollector extends fb.i_2 implements Function2 {
    public Object coroutineScope;
    public final CameraViewModel viewModel;
    public final a0_2 pictureState;

    public TakePictureCollector(CameraViewModel cameraViewModel, a0_2 pictureState, db.c_2 continuation) {
        super(2, continuation);
        this.viewModel = cameraViewModel;
        this.pictureState = pictureState;
    }

    @Override
    public final db.c_2 create(Object p1, db.c_2 completion) {
        TakePictureCollector collector = new TakePictureCollector(this.viewModel, this.pictureState, completion);
        // The scope is kept so that invokeSuspend can start collection in it. Without it the cast
        // in invokeSuspend fails.
        collector.coroutineScope = p1;
        return collector;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        return ((TakePictureCollector) create((zb.B_2) coroutineScope, (db.c_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        R5.z5_2.b(p1);
        zb.B_2 scope = (zb.B_2) this.coroutineScope;
        Cb.Q flow = this.viewModel.getTakePictureAction();
        // Built without a continuation. create supplies a fresh one for each invocation.
        TakePictureCoroutine onAction = new TakePictureCoroutine(this.pictureState, null);
        // takes a picture for every action emitted, for as long as the scope lives
        Cb.Z_2.q(new Cb.s_2(flow, onAction, 2), scope);
        return Unit.INSTANCE;
    }
}
