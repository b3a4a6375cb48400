package app.camera5;

public final class UpdateUserGuidanceContinuation extends fb.c_2 {
    public final CameraScreenViewModel viewModel;
    public Object result;
    public int label;

    public UpdateUserGuidanceContinuation(CameraScreenViewModel cameraScreenViewModel, fb.c_2 continuationImpl) {
        super(continuationImpl);
        this.viewModel = cameraScreenViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CameraScreenViewModel.updateUserGuidance(this.viewModel, this);
    }
}
