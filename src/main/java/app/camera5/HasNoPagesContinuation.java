package app.camera5;

public final class HasNoPagesContinuation extends fb.c_2 {
    public final CameraScreenViewModel viewModel;
    public Object result;
    public int label;

    public HasNoPagesContinuation(CameraScreenViewModel cameraScreenViewModel, fb.c_2 continuationImpl) {
        super(continuationImpl);
        this.viewModel = cameraScreenViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.hasNoPages(this);
    }
}
