/*
 * Continuation frame for CameraScreenViewModel.hasNoPages. On resume it records the outcome, sets
 * the top bit of label and calls hasNoPages on the same view model with itself.
 */
package app.camera5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HasNoPagesContinuation extends ContinuationImpl {
    public final CameraScreenViewModel viewModel;
    public Object result;
    public int label;

    public HasNoPagesContinuation(CameraScreenViewModel cameraScreenViewModel, ContinuationImpl continuationImpl) {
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
