/*
 * Coroutine body that reports why screen initialization failed. It takes the first available
 * error: the document scanner result first, then the document quality analyzer result. If neither
 * has one, it falls back to a generic UnknownError. It then passes that failure to the camera
 * session.
 */
package app.camera5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import app.zalrorel.DocumentScanViewModel;

import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InitializationErrorReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraScreenViewModel viewModel;

    public InitializationErrorReporter(CameraScreenViewModel cameraScreenViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = cameraScreenViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InitializationErrorReporter(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitializationErrorReporter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(obj);

        CameraScreenViewModel viewModel = this.viewModel;
        DocumentScanViewModel documentScanViewModel = viewModel.cameraSession;
        // A null from either source moves on to the next, so a scanner error wins even when the
        // analyzer also failed.
        Result.Failure fm = viewModel.documentScannerResult.errorOrNull();

        if (fm == null) {
            fm = viewModel.documentQualityAnalyzerResult.errorOrNull();

            if (fm == null) {
                // Guarantees that a non-null failure is always reported, e.g. when both results
                // return null this message is used.
                fm = new Result.UnknownError("Unknown error during screen initialization");
            }
        }

        documentScanViewModel.reportFailure(fm);
        return Unit.INSTANCE;
    }
}
