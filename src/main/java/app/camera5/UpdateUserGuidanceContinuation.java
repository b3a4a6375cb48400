/*
 * Continuation frame for the static CameraScreenViewModel.updateUserGuidance. On resume it stores
 * the outcome, sets the top bit of label and re-enters that method with the same view model and
 * itself.
 */
package app.camera5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateUserGuidanceContinuation extends ContinuationImpl {
    public final CameraScreenViewModel viewModel;
    public Object result;
    public int label;

    public UpdateUserGuidanceContinuation(CameraScreenViewModel cameraScreenViewModel, ContinuationImpl continuationImpl) {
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
