package app.camera5;

import app.scan.ui.ResultKt2;

import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FailureDelivery extends fb.i_2 implements Function2 {
    public final CameraScreenViewModel viewModel;
    public final Result.Failure failure;

    public FailureDelivery(CameraScreenViewModel viewModel, Result.Failure failure, db.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.failure = failure;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        return new FailureDelivery(this.viewModel, this.failure, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FailureDelivery) create((zb.B_2) obj, (db.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;

        ResultKt2.throwOnFailure(obj);

        this.viewModel.cameraSession.reportFailure(this.failure);
        return Unit.INSTANCE;
    }
}
