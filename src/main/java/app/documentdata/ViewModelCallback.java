/*
 * Provides Function0 callbacks on a DocumentDataExtractorViewModel, chosen by kind. Kind 0 acts on
 * the first case that applies: it hides the preview if shown, otherwise resets the detection state
 * while progress is non-null, otherwise passes a cancelled-result lambda to zb.E_2.x. Kind 1 only
 * hides the preview, and any other kind returns the view model itself instead of Unit.
 */
package app.documentdata;


import androidx.lifecycle.U_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelCallback implements Function0 {
    public final int kind;
    public final DocumentDataExtractorViewModel viewModel;

    public ViewModelCallback(DocumentDataExtractorViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                DocumentDataExtractorViewModel nViewModel = this.viewModel;

                kotlinx.coroutines.flow.MutableStateFlow previewVisibleFlow = nViewModel.getPreviewVisibleState();
                // The flow's value is unboxed, so it must hold a non-null Boolean or this line
                // throws NullPointerException.
                boolean previewVisible = (Boolean) previewVisibleFlow.getValue();

                if (previewVisible) {
                    previewVisibleFlow.setValue(Boolean.FALSE);
                } else {
                    kotlinx.coroutines.flow.StateFlow progressStateFlow = nViewModel.getProgressState();
                    // Only a null progress value leads on to the cancelled-result path; any
                    // non-null value, whatever it is, resets the detection state instead.
                    if (progressStateFlow.getValue() != null) {
                        EmptyDetectionState tmpState = EmptyDetectionState.INSTANCE;
                        kotlinx.coroutines.flow.MutableStateFlow detectionStateFlow = nViewModel.getDetectionState();
                        detectionStateFlow.setValue(tmpState);
                    } else {
                        // The cast to DocumentDataExtractorViewModelImpl sits inside the lambda,
                        // so a view model of another subclass fails with ClassCastException when
                        // the lambda body runs, not when the lambda is created.
                        zb.E_2.x(U_2.j(nViewModel), null, null,
                                (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, continuation) -> CancelledResultEmitterKt.emitCancelledResult((DocumentDataExtractorViewModelImpl) nViewModel, (kotlin.coroutines.Continuation) continuation), 3);
                    }
                }

                return Unit.INSTANCE;
            }
            case 1: {
                DocumentDataExtractorViewModel nViewModel = this.viewModel;
                kotlinx.coroutines.flow.MutableStateFlow previewVisibleFlow = nViewModel.getPreviewVisibleState();

                previewVisibleFlow.setValue(Boolean.FALSE);

                return Unit.INSTANCE;
            }
            default: {
                DocumentDataExtractorViewModel nViewModel = this.viewModel;
                return nViewModel;
            }
        }
    }
}
