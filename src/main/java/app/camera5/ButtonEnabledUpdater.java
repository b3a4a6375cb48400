/*
 * Four-argument suspend lambda that folds three boolean inputs into one enabled state for the view
 * model's frame handler. Each invoke copies the three booleans into a fresh instance and runs its
 * body at once. The body pushes the combined value to frameHandler when that handler is set.
 */
package app.camera5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.camera6.FrameProcessor;

import kotlin.Unit;

public final class ButtonEnabledUpdater extends SuspendLambda implements nb.d_2 {
    public final CameraScreenViewModel viewModel;

    public boolean enabledFlag;
    public boolean processingFlag;
    public boolean captureFlag;

    public ButtonEnabledUpdater(CameraScreenViewModel cameraScreenViewModel, Continuation continuation) {
        super(4, continuation);
        this.viewModel = cameraScreenViewModel;
    }

    @Override
    public final Object invoke(Object enabled, Object processing, Object capture, Object continuation) {
        boolean enabledValue = (Boolean) enabled;
        boolean processingValue = (Boolean) processing;
        boolean captureValue = (Boolean) capture;
        ButtonEnabledUpdater updater = new ButtonEnabledUpdater(this.viewModel, (Continuation) continuation);
        updater.enabledFlag = enabledValue;
        updater.processingFlag = processingValue;
        updater.captureFlag = captureValue;
        return updater.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(obj);

        // True only when the first flag is set and the other two are clear, e.g. (true, false,
        // false) gives true while (true, true, false) gives false.
        boolean z = (this.enabledFlag && !this.processingFlag && !this.captureFlag);

        FrameProcessor frameProcessor = this.viewModel.frameHandler;
        // With no handler the computed value is dropped.
        if (frameProcessor != null) {
            frameProcessor.setEnabled(z);
        }

        return Unit.INSTANCE;
    }
}
