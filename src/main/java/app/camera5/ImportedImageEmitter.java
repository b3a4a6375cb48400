/*
 * Coroutine body that turns an imported image into a save request. It decides from the view
 * model's configuration whether the image needs processing. It then wraps the image, that decision
 * and ImageSource.IMPORTED in a SaveAction and publishes it as the new screenState value. create
 * builds a fresh instance per run and invoke runs it at once.
 */
package app.camera5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import app.capture.ImageSource;

import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImportedImageEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraScreenViewModel viewModel;
    public final ImageRef image;

    public ImportedImageEmitter(CameraScreenViewModel cameraScreenViewModel, ImageRef imageRef, Continuation continuation) {
        super(2, continuation);
        this.viewModel = cameraScreenViewModel;
        this.image = imageRef;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImportedImageEmitter(this.viewModel, this.image, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImportedImageEmitter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(obj);

        CameraScreenViewModel viewModel = this.viewModel;
        // Processing is required when acknowledgement is anything but NONE or auto-rotation is on,
        // e.g. ALWAYS with no auto-rotate gives true, while NONE with auto-rotate off gives false.
        boolean requiresProcessing = viewModel.configuration.getAcknowledgement().getAcknowledgementMode() != AcknowledgementMode.NONE
                || viewModel.configuration.getAutoRotateImages();
        ImageSource imageSource = ImageSource.IMPORTED;
        SaveAction saveAction = new SaveAction(this.image, requiresProcessing, imageSource);
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = viewModel.screenState;
        mutableStateFlow.getClass();
        // Replaces the current screen state; the getClass call before it throws if screenState is
        // null.
        mutableStateFlow.setValue(saveAction);
        return Unit.INSTANCE;
    }
}
