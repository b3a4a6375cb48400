package app.camera5;

import app.camera6.FrameProcessor;
import app.scan.ui.ResultKt2;

import kotlin.Unit;

public final class ButtonEnabledUpdater extends fb.i_2 implements nb.d_2 {
    public final CameraScreenViewModel viewModel;

    public boolean enabledFlag;
    public boolean processingFlag;
    public boolean captureFlag;

    public ButtonEnabledUpdater(CameraScreenViewModel cameraScreenViewModel, db.c_2 continuation) {
        super(4, continuation);
        this.viewModel = cameraScreenViewModel;
    }

    @Override
    public final Object invoke(Object enabled, Object processing, Object capture, Object continuation) {
        boolean enabledValue = (Boolean) enabled;
        boolean processingValue = (Boolean) processing;
        boolean captureValue = (Boolean) capture;
        ButtonEnabledUpdater updater = new ButtonEnabledUpdater(this.viewModel, (db.c_2) continuation);
        updater.enabledFlag = enabledValue;
        updater.processingFlag = processingValue;
        updater.captureFlag = captureValue;
        return updater.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;

        ResultKt2.throwOnFailure(obj);

        boolean z = (this.enabledFlag && !this.processingFlag && !this.captureFlag);

        FrameProcessor frameProcessor = this.viewModel.frameHandler;
        if (frameProcessor != null) {
            frameProcessor.setEnabled(z);
        }

        return Unit.INSTANCE;
    }
}
