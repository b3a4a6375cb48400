package app.camera5;

public final class AwaitInitialScanDelayContinuation extends fb.c_2 {
    public final CameraScreenViewModel viewModel;
    public Object result;
    public int label;

    public AwaitInitialScanDelayContinuation(CameraScreenViewModel cameraScreenViewModel, fb.c_2 continuationImpl) {
        super(continuationImpl);
        this.viewModel = cameraScreenViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CameraScreenViewModel.awaitInitialScanDelay(this.viewModel, this);
    }
}
