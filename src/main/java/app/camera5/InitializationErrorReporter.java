package app.camera5;

import app.zalrorel.DocumentScanViewModel;
import app.scan.ui.ResultKt2;

import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InitializationErrorReporter extends fb.i_2 implements Function2 {
    public final CameraScreenViewModel viewModel;

    public InitializationErrorReporter(CameraScreenViewModel cameraScreenViewModel, db.c_2 continuation) {
        super(2, continuation);
        this.viewModel = cameraScreenViewModel;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        return new InitializationErrorReporter(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitializationErrorReporter) create((zb.B_2) obj, (db.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;

        ResultKt2.throwOnFailure(obj);

        CameraScreenViewModel viewModel = this.viewModel;
        DocumentScanViewModel documentScanViewModel = viewModel.cameraSession;
        Result.Failure fm = viewModel.documentScannerResult.errorOrNull();

        if (fm == null) {
            fm = viewModel.documentQualityAnalyzerResult.errorOrNull();

            if (fm == null) {
                fm = new Result.UnknownError("Unknown error during screen initialization");
            }
        }

        documentScanViewModel.reportFailure(fm);
        return Unit.INSTANCE;
    }
}
